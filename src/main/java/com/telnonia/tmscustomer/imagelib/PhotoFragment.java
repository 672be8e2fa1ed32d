package com.telnonia.tmscustomer.imagelib;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of PhotoActivity: the image at the "key_path" argument (url or local path) on a black
 * background. "startBounds" (thumbnail screen bounds, may be null) and "is_trans_photo" (this page
 * plays the enter animation) drive the transitions.
 */
public class PhotoFragment extends Fragment {

    private FrameLayout root;
    private SmoothImageView imageView;
    private boolean transPhoto;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown. Without them args is null and this
        // line throws.
        Bundle args = getArguments();
        // key_path is read as a Serializable and cast, so anything but a String there throws
        // ClassCastException.
        String path = (String) args.getSerializable("key_path");
        Rect startBounds = args.getParcelable("startBounds");
        transPhoto = args.getBoolean("is_trans_photo", false);

        root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new SmoothImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Null bounds make the image fade instead of moving from a thumbnail.
        imageView.setThumbBounds(startBounds);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(path).into(imageView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped with the fragment's view, so the methods below then do nothing or
        // finish at once.
        root = null;
        imageView = null;
    }

    public void changeBackground(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    /**
     * Grows the image out of its thumbnail; only the page opened first has is_trans_photo set.
     */
    public void playEnterAnimation() {
        if (transPhoto && imageView != null) {
            imageView.transformIn();
        }
    }

    public void playExitAnimation(SmoothImageView.OnTransformListener listener) {
        if (imageView != null) {
            imageView.transformOut(listener);
        } else {
            // With no view there is nothing to animate, so the listener is told at once that the
            // exit is done.
            listener.onTransformCompleted(SmoothImageView.Status.STATE_OUT);
        }
    }
}
