/*
 * Connects ChooseInvoiceAddressActivity's annotated fields to the views of its inflated layout and
 * routes taps to its onViewClicked. The constructor looks up each required view by id and assigns
 * it to its field. For the back, change and send views it also installs a debounced click listener
 * and keeps the view so the listener can be removed later. unbind reverses all of this: it
 * releases the target, nulls every field and removes the three listeners, and it may run only
 * once.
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

public class ChooseInvoiceAddressActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind clears it first, which is how a second call is detected.
     */
    private ChooseInvoiceAddressActivity target;

    /**
     * Views that carry click listeners, kept so unbind can still reach them after the target's
     * fields are nulled.
     */
    private View viewRlBack;
    private View viewTvChange;
    private View viewTvSend;

    /**
     * Must run on the UI thread with source as the inflated layout root. Each quoted description
     * names the field in the error raised when a view is absent or has another type.
     */
    @UiThread
    public ChooseInvoiceAddressActivity_ViewBinding(final ChooseInvoiceAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        // Clickable views are first found as a plain View so the same instance can take the
        // listener, then cast to the field's declared type.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        viewRlBack = view;
        // The debounced listener passes the tapped view to onViewClicked, whose switch on the view
        // id picks the action. A rapid repeat tap is ignored until the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvReciverName = Utils.findRequiredViewAsType(source, R.id.tv_reciver_name, "field 'mTvReciverName'", TextView.class);
        target.mTvReciverAddress = Utils.findRequiredViewAsType(source, R.id.tv_reciver_address, "field 'mTvReciverAddress'", TextView.class);
        target.mTvReciverPhone = Utils.findRequiredViewAsType(source, R.id.tv_reciver_phone, "field 'mTvReciverPhone'", TextView.class);
        // Same lookup, cast and listener steps as the back view, here for the change button.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onViewClicked'");
        target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
        viewTvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'mTvBillType'", TextView.class);
        target.mTvInvoiceRise = Utils.findRequiredViewAsType(source, R.id.tv_invoice_rise, "field 'mTvInvoiceRise'", TextView.class);
        target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
        target.mTvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'mTvTaxNum'", TextView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
        target.mTvRegisterPlace = Utils.findRequiredViewAsType(source, R.id.tv_register_place, "field 'mTvRegisterPlace'", TextView.class);
        target.mTvRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'mTvRegisterPhone'", TextView.class);
        // Same steps again for the send button, whose tap leads to submitInvoice.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Row containers whose visibility the activity switches in updateFieldVisibility.
        target.mLlTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'mLlTaxNum'", LinearLayout.class);
        target.mLlBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
        target.mLlBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'mLlBankAccount'", LinearLayout.class);
        target.mLlRegisterPlace = Utils.findRequiredViewAsType(source, R.id.ll_register_place, "field 'mLlRegisterPlace'", LinearLayout.class);
        target.mLlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'mLlRegisterPhone'", LinearLayout.class);
        target.mLlReceivePhone = Utils.findRequiredViewAsType(source, R.id.ll_receive_phone, "field 'mLlReceivePhone'", LinearLayout.class);
        target.mLlReceiveName = Utils.findRequiredViewAsType(source, R.id.ll_receive_name, "field 'mLlReceiveName'", LinearLayout.class);
        target.mLlReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ll_receive_address, "field 'mLlReceiveAddress'", LinearLayout.class);
        target.mTvInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_count, "field 'mTvInvoiceCount'", TextView.class);
        target.mTvInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_invoice_time, "field 'mTvInvoiceTime'", TextView.class);
        target.mTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSn'", TextView.class);
        target.mTvInvoicingMedium = Utils.findRequiredViewAsType(source, R.id.tv_invoicing_medium, "field 'mTvInvoicingMedium'", TextView.class);
        target.mLlInvoicingMedium = Utils.findRequiredViewAsType(source, R.id.ll_invoicing_medium, "field 'mLlInvoicingMedium'", LinearLayout.class);
        // Email text and row, filled or shown by the activity according to the delivery medium.
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseInvoiceAddressActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets the activity's network callback detect, through
        // mTvBillType, that the views are gone.
        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTvReciverName = null;
        target.mTvReciverAddress = null;
        target.mTvReciverPhone = null;
        target.mTvChange = null;
        target.mTvBillType = null;
        target.mTvInvoiceRise = null;
        target.mTvInvoiceType = null;
        target.mTvTaxNum = null;
        target.mTvBankName = null;
        target.mTvBankAccount = null;
        target.mTvRegisterPlace = null;
        target.mTvRegisterPhone = null;
        target.mTvSend = null;
        target.mLlTaxNum = null;
        target.mLlBankName = null;
        target.mLlBankAccount = null;
        target.mLlRegisterPlace = null;
        target.mLlRegisterPhone = null;
        target.mLlReceivePhone = null;
        target.mLlReceiveName = null;
        target.mLlReceiveAddress = null;
        target.mTvInvoiceCount = null;
        target.mTvInvoiceTime = null;
        target.mTvOrderSn = null;
        target.mTvInvoicingMedium = null;
        target.mLlInvoicingMedium = null;
        target.mTvEmail = null;
        target.mLlEmail = null;

        // Listeners are removed through the kept view references, because the target's fields are
        // already null at this point.
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
