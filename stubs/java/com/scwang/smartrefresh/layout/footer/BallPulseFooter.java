// Stand-in for SmartRefreshLayout 1.0.x's BallPulseFooter: three dots that grow as the content is pulled up.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private float progress;
    private boolean loading;

    public BallPulseFooter(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xff888888);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While loading, the dots are drawn still at full size, where the library's footer pulses
        // them.
        float radius = 4 * density * (loading ? 1f : Math.min(progress, 1f));
        float gap = 16 * density;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * gap, cy, radius, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onPullingUp(float percent, int offset, int height) {
        progress = percent;
        invalidate();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height) {
        loading = true;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        loading = false;
        progress = 0;
        invalidate();
        return 0;
    }
}
