// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader: the view shown above the content on a pull.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The pull goes on: percent is the offset over the header's height (1 = far enough). */
    void onPulling(float percent, int offset, int height);

    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout layout, int height);

    /** Refreshing is over; returns how long (ms) the header stays shown. */
    int onFinish(RefreshLayout layout, boolean success);
}
