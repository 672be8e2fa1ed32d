// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter: the view shown below the content on a pull-up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The pull-up goes on: percent is the offset over the footer's height (1 = far enough). */
    void onPullingUp(float percent, int offset, int height);

    /** Loading has started. */
    void onStartAnimator(RefreshLayout layout, int height);

    /** Loading is over; returns how long (ms) the footer stays shown. */
    int onFinish(RefreshLayout layout, boolean success);
}
