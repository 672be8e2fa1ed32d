/*
 * Connects CreateOrderResultActivity's layout to its fields and its click handler. The constructor
 * finds each required view by id in source and casts it into the matching target field. It gives
 * the three clickable views a debouncing listener that forwards to target.onViewClicked, and it
 * keeps those views here so unbind can detach the listeners. unbind clears the target's fields and
 * the listeners and may run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class CreateOrderResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CreateOrderResultActivity target;

    private View rlBackView;
    private View tvSeeOrderView;
    private View tvBackHomeView;

    @UiThread
    public CreateOrderResultActivity_ViewBinding(CreateOrderResultActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, ButterKnife fails with an exception
        // that names the field given in this string.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_order, "field 'mTvSeeOrder' and method 'onViewClicked'");
        target.mTvSeeOrder = Utils.castView(view, R.id.tv_see_order, "field 'mTvSeeOrder'", TextView.class);
        tvSeeOrderView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'mTvBackHome' and method 'onViewClicked'");
        target.mTvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'mTvBackHome'", TextView.class);
        tvBackHomeView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderResultActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTvSeeOrder = null;
        target.mTvBackHome = null;

        // Removing each listener drops the anonymous listener that holds target, and the view
        // reference is dropped right after.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvSeeOrderView.setOnClickListener(null);
        tvSeeOrderView=null;
        tvBackHomeView.setOnClickListener(null);
        tvBackHomeView=null;
    }
}
