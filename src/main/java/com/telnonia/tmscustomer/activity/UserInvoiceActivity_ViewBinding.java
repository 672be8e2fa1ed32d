/*
 * Attaches the views of UserInvoiceActivity's layout to that activity's fields and connects three
 * of them to its click handler. The constructor looks up each view by id inside the given source
 * view, casts it to the field's type and stores it on the target. The back row, the edit-invoice
 * text and the complete-now text are also kept in this object's own fields, and each gets a
 * listener that forwards to target.onViewClicked. unbind reverses all of this by nulling every
 * target field, detaching those three listeners and dropping the target. After the first unbind
 * call, any later call throws.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

/**
 * Holds the link between one activity instance and its views; one instance serves one bind/unbind
 * cycle, and target being null marks that cycle as finished.
 */
public class UserInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind, so a non-null value means the
     * bindings are still live.
     */
    private UserInvoiceActivity target;

    /**
     * Kept here rather than read back from the target because unbind nulls target.mRlBack before
     * it detaches the listener.
     */
    private View rlBackView;
    /**
     * Same role as rlBackView, for the edit-invoice text view.
     */
    private View tvEditInvoiceView;
    /**
     * Same role as rlBackView, for the complete-now text view.
     */
    private View tvCompleteNowView;

    /**
     * Must run with a source view whose hierarchy holds every id below; a required lookup that
     * finds no view, or a view of the wrong type, raises an error whose message uses the quoted
     * description.
     */
    @UiThread
    public UserInvoiceActivity_ViewBinding(final UserInvoiceActivity target, View source) {
        this.target = target;

        // The status-bar placeholder is bound first but plays no part in click handling.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        // Looked up as a plain View first because the same reference serves three purposes: the
        // typed field, the stored copy for unbind and the click listener.
        View rl_back = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        // castView checks that the view found is a RelativeLayout before storing it in the typed
        // field.
        target.mRlBack = Utils.castView(rl_back, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = rl_back;
        // The debouncing listener drops rapid repeat taps before calling doClick, so one tap leads
        // to one onViewClicked call.
        rl_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same handler with themselves as argument, so
                // the activity must tell them apart by view id.
                target.onViewClicked(p0);
            }
        });
        // The scroll container is bound like every other plain field: it gets no listener and is
        // only cleared in unbind.
        target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", NestedScrollView.class);

        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        // The *_star / *_start text views that follow are bound like any other field; their names
        // are kept exactly as the target declares them.
        target.company_rise_star = Utils.findRequiredViewAsType(source, R.id.company_rise_star, "field 'company_rise_star'", TextView.class);
        target.company_type_star = Utils.findRequiredViewAsType(source, R.id.company_type_star, "field 'company_type_star'", TextView.class);
        target.tax_start = Utils.findRequiredViewAsType(source, R.id.tax_start, "field 'tax_start'", TextView.class);
        target.bank_name_start = Utils.findRequiredViewAsType(source, R.id.bank_name_start, "field 'bank_name_start'", TextView.class);
        target.bank_account_start = Utils.findRequiredViewAsType(source, R.id.bank_account_start, "field 'bank_account_start'", TextView.class);
        target.register_place_start = Utils.findRequiredViewAsType(source, R.id.register_place_start, "field 'register_place_start'", TextView.class);
        target.register_phone_start = Utils.findRequiredViewAsType(source, R.id.register_phone_start, "field 'register_phone_start'", TextView.class);
        target.invoice_type_star = Utils.findRequiredViewAsType(source, R.id.invoice_type_star, "field 'invoice_type_star'", TextView.class);
        target.personal_rise_star = Utils.findRequiredViewAsType(source, R.id.personal_rise_star, "field 'personal_rise_star'", TextView.class);
        target.personal_type_star = Utils.findRequiredViewAsType(source, R.id.personal_type_star, "field 'personal_type_star'", TextView.class);
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        // Same find, cast, store and listen sequence as the back row; the description names both
        // the field and the handler because one view serves both.
        View tv_edit_invoice = Utils.findRequiredView(source, R.id.tv_edit_invoice, "field 'mTvEditInvoice' and method 'onViewClicked'");
        target.mTvEditInvoice = Utils.castView(tv_edit_invoice, R.id.tv_edit_invoice, "field 'mTvEditInvoice'", TextView.class);
        tvEditInvoiceView = tv_edit_invoice;
        tv_edit_invoice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Third and last view wired to onViewClicked; the remaining views are bound as fields
        // only.
        View tv_complete_now = Utils.findRequiredView(source, R.id.tv_complete_now, "field 'mTvCompleteNow' and method 'onViewClicked'");
        target.mTvCompleteNow = Utils.castView(tv_complete_now, R.id.tv_complete_now, "field 'mTvCompleteNow'", TextView.class);
        tvCompleteNowView = tv_complete_now;
        tv_complete_now.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here the form's inputs are bound: EditText fields for typed values, with
        // LinearLayout rows and TextView labels around them.
        target.mTvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'mTvTypeTitle'", TextView.class);
        target.mEtPersonalRise = Utils.findRequiredViewAsType(source, R.id.et_personal_rise, "field 'mEtPersonalRise'", EditText.class);
        target.mLlPersonalRise = Utils.findRequiredViewAsType(source, R.id.ll_personal_rise, "field 'mLlPersonalRise'", LinearLayout.class);
        target.mTvPersonalType = Utils.findRequiredViewAsType(source, R.id.tv_personal_type, "field 'mTvPersonalType'", TextView.class);
        target.mLlPersonalType = Utils.findRequiredViewAsType(source, R.id.ll_personal_type, "field 'mLlPersonalType'", LinearLayout.class);
        target.mEtCompanyRise = Utils.findRequiredViewAsType(source, R.id.et_company_rise, "field 'mEtCompanyRise'", EditText.class);
        target.mLlCompanyRise = Utils.findRequiredViewAsType(source, R.id.ll_company_rise, "field 'mLlCompanyRise'", LinearLayout.class);
        target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
        target.mLlCompanyType = Utils.findRequiredViewAsType(source, R.id.ll_company_type, "field 'mLlCompanyType'", LinearLayout.class);
        target.mEtTaxCardNum = Utils.findRequiredViewAsType(source, R.id.et_tax_card_num, "field 'mEtTaxCardNum'", EditText.class);
        target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
        target.mEtBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'mEtBankAccount'", EditText.class);
        target.mEtRegisterPlace = Utils.findRequiredViewAsType(source, R.id.et_register_place, "field 'mEtRegisterPlace'", EditText.class);
        target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", EditText.class);
        // mTvSave is bound as a field only and gets no listener here, so any click on it has to be
        // handled elsewhere.
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.receive_address_star = Utils.findRequiredViewAsType(source, R.id.receive_address_star, "field 'receive_address_star'", TextView.class);
        target.receive_name_start = Utils.findRequiredViewAsType(source, R.id.receive_name_start, "field 'receive_name_start'", TextView.class);
        target.receive_phone_start = Utils.findRequiredViewAsType(source, R.id.receive_phone_start, "field 'receive_phone_start'", TextView.class);
        target.email_start = Utils.findRequiredViewAsType(source, R.id.email_start, "field 'email_start'", TextView.class);
        target.mLlTaxCardNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_card_num, "field 'mLlTaxCardNum'", LinearLayout.class);
        target.mLlBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
        target.mLlBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'mLlBankAccount'", LinearLayout.class);
        target.mLlRegisterPlace = Utils.findRequiredViewAsType(source, R.id.ll_register_place, "field 'mLlRegisterPlace'", LinearLayout.class);
        target.mLlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'mLlRegisterPhone'", LinearLayout.class);
        target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
        target.mLlInvoiceType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'mLlInvoiceType'", LinearLayout.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
        target.mEtReceivePhone = Utils.findRequiredViewAsType(source, R.id.et_receive_phone, "field 'mEtReceivePhone'", EditText.class);
        target.mLlReceivePhone = Utils.findRequiredViewAsType(source, R.id.ll_receive_phone, "field 'mLlReceivePhone'", LinearLayout.class);
        target.mEtReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'mEtReceiveName'", EditText.class);
        target.mLlReceiveName = Utils.findRequiredViewAsType(source, R.id.ll_receive_name, "field 'mLlReceiveName'", LinearLayout.class);
        target.mTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'", TextView.class);
        // The last views bound belong to the receive-address row: its text, its arrow and the row
        // itself.
        target.mIvRightArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow_3, "field 'mIvRightArrow3'", ImageView.class);
        target.mLlReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ll_receive_address, "field 'mLlReceiveAddress'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call super so the fields and listeners are still
     * released; a second call finds target null and throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied into a local so that this.target can be cleared at once while the fields are
        // still reachable through the copy.
        UserInvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before any other work makes a repeated unbind fail at the check above
        // instead of touching views a second time.
        this.target = null;

        // Every field the constructor set is nulled, so the activity no longer holds references to
        // the views after unbind.
        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.content_view = null;
        target.mIvArrow = null;
        target.company_rise_star = null;
        target.company_type_star = null;
        target.tax_start = null;
        target.bank_name_start = null;
        target.bank_account_start = null;
        target.register_place_start = null;
        target.register_phone_start = null;
        target.invoice_type_star = null;
        target.personal_rise_star = null;
        target.personal_type_star = null;
        target.mIvRightArrow = null;
        target.mLlTitle = null;
        target.mLlEmptyView = null;
        target.mTvEditInvoice = null;
        target.mTvCompleteNow = null;
        target.mTvTypeTitle = null;
        target.mEtPersonalRise = null;
        target.mLlPersonalRise = null;
        target.mTvPersonalType = null;
        target.mLlPersonalType = null;
        target.mEtCompanyRise = null;
        target.mLlCompanyRise = null;
        target.mTvCompanyType = null;
        target.mLlCompanyType = null;
        target.mEtTaxCardNum = null;
        target.mEtBankName = null;
        target.mEtBankAccount = null;
        target.mEtRegisterPlace = null;
        target.mEtRegisterPhone = null;
        target.mTvSave = null;
        target.receive_address_star = null;
        target.receive_name_start = null;
        target.receive_phone_start = null;
        target.email_start = null;
        target.mLlTaxCardNum = null;
        target.mLlBankName = null;
        target.mLlBankAccount = null;
        target.mLlRegisterPlace = null;
        target.mLlRegisterPhone = null;
        target.mTvInvoiceType = null;
        target.mLlInvoiceType = null;
        target.mEtEmail = null;
        target.mLlEmail = null;
        target.mEtReceivePhone = null;
        target.mLlReceivePhone = null;
        target.mEtReceiveName = null;
        target.mLlReceiveName = null;
        target.mTvReceiveAddress = null;
        target.mIvRightArrow3 = null;
        target.mLlReceiveAddress = null;

        // Listeners are removed through the stored views because the matching target fields were
        // already nulled above; removing them stops the views from holding the activity through
        // the anonymous listeners.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        // Order among the three detach pairs does not matter; each only clears its own view's
        // listener and reference.
        tvEditInvoiceView.setOnClickListener(null);
        tvEditInvoiceView = null;
        tvCompleteNowView.setOnClickListener(null);
        tvCompleteNowView = null;
    }
}
