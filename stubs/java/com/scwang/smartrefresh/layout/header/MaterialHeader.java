// Stand-in for SmartRefreshLayout 1.0.x's MaterialHeader: a ring that fills as the content is pulled.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    private float progress;
    private boolean refreshing;

    public MaterialHeader(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xff2196f3);
    }

    /** Colours the ring with the first colour given. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        // Only the first colour is used; the library's header cycles through all the colours
        // given.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // While refreshing, the arc stands still, where the library's ring spins.
        float sweep = refreshing ? 300 : 300 * Math.min(progress, 1f);
        canvas.drawArc(ring, -90, sweep, false, paint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onPulling(float percent, int offset, int height) {
        progress = percent;
        invalidate();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height) {
        refreshing = true;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        refreshing = false;
        progress = 0;
        invalidate();
        return 0;
    }
}
