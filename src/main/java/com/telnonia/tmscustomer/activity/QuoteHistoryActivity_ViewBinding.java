/*
 * Binds the quote history screen's views into fields of a QuoteHistoryActivity and sends clicks on
 * its back area to that activity's no-argument onViewClicked. The constructor looks up each
 * required view in the given source and stores it on the activity. unbind may then run once: it
 * clears those fields and detaches the click listener.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class QuoteHistoryActivity_ViewBinding implements Unbinder {
    private QuoteHistoryActivity target;

    private View rlBackView;

    @UiThread
    public QuoteHistoryActivity_ViewBinding(final QuoteHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        // The back view is also kept in rlBackView, so unbind can still remove its listener after
        // the activity's field has been nulled.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuoteHistoryActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
