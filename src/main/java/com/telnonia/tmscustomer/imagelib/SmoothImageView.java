package com.telnonia.tmscustomer.imagelib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

/**
 * Full-screen image that can grow out of its thumbnail's screen bounds (transformIn) and shrink
 * back into them (transformOut). Without bounds it fades in and out instead.
 */
public class SmoothImageView extends ImageView {

    private static final long DURATION = 300;

    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT
    }

    public interface OnTransformListener {
        void onTransformCompleted(Status status);
    }

    private Rect thumbBounds;
    private Status status = Status.STATE_NORMAL;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Screen bounds of the thumbnail the animations start from or end in; may be null.
     */
    public void setThumbBounds(Rect thumbBounds) {
        this.thumbBounds = thumbBounds;
    }

    public void transformIn() {
        status = Status.STATE_IN;
        // This needs a laid-out view, because a width or height of 0 would divide by zero in
        // thumbTransform. In that case the image fades instead.
        if (thumbBounds != null && getWidth() > 0 && getHeight() > 0) {
            moveToThumb();
        } else {
            // Starting at alpha 0 lets the animation below fade the image in.
            setAlpha(0f);
        }
        // Animates back to identity from wherever moveToThumb or setAlpha left the view.
        run(animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).alpha(1f), null);
    }

    public void transformOut(OnTransformListener listener) {
        status = Status.STATE_OUT;
        ViewPropertyAnimator animator = animate();
        if (thumbBounds != null && getWidth() > 0 && getHeight() > 0) {
            float[] target = thumbTransform();
            animator.scaleX(target[0]).scaleY(target[1]).translationX(target[2]).translationY(target[3]);
        } else {
            // Alpha only: the view keeps its current scale and position while it fades.
            animator.alpha(0f);
        }
        run(animator, listener);
    }

    private void moveToThumb() {
        float[] t = thumbTransform();
        setScaleX(t[0]);
        setScaleY(t[1]);
        setTranslationX(t[2]);
        setTranslationY(t[3]);
    }

    /**
     * scaleX, scaleY, translationX, translationY that put this view over the thumbnail.
     */
    private float[] thumbTransform() {
        int[] location = new int[2];
        // These are screen coordinates, so they match the on-screen thumbnail bounds.
        getLocationOnScreen(location);
        // Example: a 200x150 thumbnail over a 1080x1920 view gives scaleX 0.185 and scaleY 0.078.
        // The scales differ, so the image is squeezed to the thumbnail's shape.
        float scaleX = (float) thumbBounds.width() / getWidth();
        float scaleY = (float) thumbBounds.height() / getHeight();
        // Scaling is about the view centre, so the centres are matched.
        float dx = thumbBounds.exactCenterX() - (location[0] + getWidth() / 2f);
        float dy = thumbBounds.exactCenterY() - (location[1] + getHeight() / 2f);
        return new float[]{scaleX, scaleY, dx, dy};
    }

    private void run(ViewPropertyAnimator animator, final OnTransformListener listener) {
        // The status is captured now, because onAnimationEnd resets it to STATE_NORMAL before the
        // listener runs.
        final Status running = status;
        // animate() returns the view's one animator, so this listener replaces that of any earlier
        // run still going.
        animator.setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                status = Status.STATE_NORMAL;
                if (listener != null) {
                    listener.onTransformCompleted(running);
                }
            }
        }).start();
    }
}
