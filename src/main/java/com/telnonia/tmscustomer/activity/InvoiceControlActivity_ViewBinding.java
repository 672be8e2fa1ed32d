/*
 * Connects an InvoiceControlActivity to its inflated layout. It finds the status-bar spacer and
 * four clickable rows by id, casts them and stores them in the activity's fields. Each row gets a
 * debouncing listener that forwards to the activity's onViewClicked, which switches on the view
 * id. The four rows are also kept here so unbind can remove their listeners after clearing the
 * activity's fields. unbind may run only once.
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

import com.telnonia.tmscustomer.R;

public class InvoiceControlActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. That null is what makes a second unbind throw.
     */
    private InvoiceControlActivity target;

    /**
     * These four fields keep their own references because unbind nulls the activity's fields
     * before it detaches the listeners.
     */
    private View rlBackView;
    private View rlGetInvoiceView;
    private View rlInvoiceListView;
    private View rlInvoiceInfoView;

    @UiThread
    public InvoiceControlActivity_ViewBinding(final InvoiceControlActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        // findRequiredView fails with the given description if the id is absent, so each row named
        // in @OnClick must exist in the layout.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // Every row forwards to the same onViewClicked. Debouncing keeps a quick double tap from
        // running it twice, for example opening the same activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_get_invoice, "field 'mRlGetInvoice' and method 'onViewClicked'");
        target.mRlGetInvoice = Utils.castView(view, R.id.rl_get_invoice, "field 'mRlGetInvoice'", RelativeLayout.class);
        rlGetInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoice_list, "field 'mRlInvoiceList' and method 'onViewClicked'");
        target.mRlInvoiceList = Utils.castView(view, R.id.rl_invoice_list, "field 'mRlInvoiceList'", RelativeLayout.class);
        rlInvoiceListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoice_info, "field 'mRlInvoiceInfo' and method 'onViewClicked'");
        target.mRlInvoiceInfo = Utils.castView(view, R.id.rl_invoice_info, "field 'mRlInvoiceInfo'", RelativeLayout.class);
        rlInvoiceInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @CallSuper
    @Override
    public void unbind() {
        // Reading into a local and clearing the field first means all later clearing works on the
        // local copy, while a repeat call throws.
        InvoiceControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mRlGetInvoice = null;
        target.mRlInvoiceList = null;
        target.mRlInvoiceInfo = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reference it.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlGetInvoiceView.setOnClickListener(null);
        rlGetInvoiceView = null;
        rlInvoiceListView.setOnClickListener(null);
        rlInvoiceListView = null;
        rlInvoiceInfoView.setOnClickListener(null);
        rlInvoiceInfoView = null;
    }
}
