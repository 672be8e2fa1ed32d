/*
 * Binds RoutePlanningActivity's status bar spacer, back layout and map view into its fields, and
 * sends back-layout clicks to the activity's no-argument onViewClicked(). unbind clears these
 * fields, detaches the one listener, and throws if it is called a second time.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telnonia.tmscustomer.R;

public class RoutePlanningActivity_ViewBinding implements Unbinder {
    private RoutePlanningActivity target;

    /**
     * Kept only so unbind can remove the back layout's click listener.
     */
    private View rlBackView;

    @UiThread
    public RoutePlanningActivity_ViewBinding(final RoutePlanningActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view because the back layout is the only clickable view
                // bound here.
                target.onViewClicked();
            }
        });
        target.mBaiduMap = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mBaiduMap'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoutePlanningActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mBaiduMap = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
