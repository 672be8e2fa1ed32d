/*
 * Connects UserAddressActivity to its inflated layout. The constructor finds each required view by
 * id and assigns it to the activity's field. On the edit-address and back views it also installs
 * listeners that forward taps to the activity's onViewClicked. The tab layout and pager are bound
 * as fields only, with no listener. unbind may run once: it nulls those fields and removes both
 * listeners, and a second call throws IllegalStateException.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class UserAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null check rejects a repeated unbind.
     */
    private UserAddressActivity target;

    private View tvEditAddressView;
    private View rlBackView;

    @UiThread
    public UserAddressActivity_ViewBinding(final UserAddressActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent, the description string appears in the thrown exception, and
        // castView fails the same way if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_edit_address, "field 'mTvEditAddress' and method 'onViewClicked'");
        target.mTvEditAddress = Utils.castView(view, R.id.tv_edit_address, "field 'mTvEditAddress'", TextView.class);
        tvEditAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // Both listeners call the same handler, which tells the two views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvEditAddress = null;
        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Detaching each listener drops its captured reference to the activity, so the views no
        // longer keep it reachable.
        tvEditAddressView.setOnClickListener(null);
        tvEditAddressView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
