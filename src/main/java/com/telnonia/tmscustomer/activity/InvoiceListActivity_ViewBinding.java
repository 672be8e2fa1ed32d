/*
 * Connects an InvoiceListActivity to its inflated view. The constructor looks up each required
 * view by id, casts it into the activity's field and routes clicks on the back row to
 * onViewClicked, and unbind reverses all of it.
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

public class InvoiceListActivity_ViewBinding implements Unbinder {
    private InvoiceListActivity target;

    private View rlBackView;

    @UiThread
    public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in that error.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTlInvoiceList = Utils.findRequiredViewAsType(source, R.id.tl_invoice_list, "field 'mTlInvoiceList'", TabLayout.class);
        target.mVpInvoiceList = Utils.findRequiredViewAsType(source, R.id.vp_invoice_list, "field 'mVpInvoiceList'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceListActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of running on fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTlInvoiceList = null;
        target.mVpInvoiceList = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // listener holds.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
