/*
 * Binds the views of the invoice-completion layout into fields of a CompleteInvoiceInfoActivity
 * and connects six of those views to the activity's single onViewClicked handler. The constructor
 * must run on the UI thread with a source view that already contains every listed id. Each lookup
 * fails at once if an id is missing or has the wrong type. The six clickable views are also kept
 * in private fields, and unbind uses them to detach their listeners after it has nulled every view
 * field on the activity. unbind may be called only once.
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

public class CompleteInvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value is how unbind detects a
   * second call.
   */
  private CompleteInvoiceInfoActivity target;

  /**
   * Each of these fields holds one view that was given a click listener. They are typed only as
   * View because unbind needs nothing more than setOnClickListener(null).
   */
  private View rlBackView;

  private View llTitleView;

  private View tvEditInvoiceView;

  private View llCompanyTypeView;

  private View tvSaveView;

  private View llReceiveAddressView;

  @UiThread
  public CompleteInvoiceInfoActivity_ViewBinding(CompleteInvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted description appears in that exception's
    // message.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", NestedScrollView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    // Clickable views take two steps: findRequiredView fetches the plain View, which is kept for
    // the listener, and castView narrows it for the activity's field. The description names both
    // the field and the method, so a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    // Kept here so that unbind can still reach this view to remove its listener after the
    // activity's field has been nulled.
    rlBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread, so a rapid double tap reaches the handler once. The anonymous listener
    // holds the activity, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls this same method, so the activity can tell
        // them apart only through the view v it receives.
        target.onViewClicked(v);
      }
    });
    target.mTvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'mTvTypeTitle'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle' and method 'onViewClicked'");
    target.mLlTitle = Utils.castView(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_invoice, "field 'mTvEditInvoice' and method 'onViewClicked'");
    target.mTvEditInvoice = Utils.castView(view, R.id.tv_edit_invoice, "field 'mTvEditInvoice'", TextView.class);
    tvEditInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without listeners, so clicks on them are not routed to onViewClicked
    // by this binding.
    target.mEtPersonalRise = Utils.findRequiredViewAsType(source, R.id.et_personal_rise, "field 'mEtPersonalRise'", EditText.class);
    target.mLlPersonalRise = Utils.findRequiredViewAsType(source, R.id.ll_personal_rise, "field 'mLlPersonalRise'", LinearLayout.class);
    target.mTvPersonalType = Utils.findRequiredViewAsType(source, R.id.tv_personal_type, "field 'mTvPersonalType'", TextView.class);
    target.mLlPersonalType = Utils.findRequiredViewAsType(source, R.id.ll_personal_type, "field 'mLlPersonalType'", LinearLayout.class);
    target.mEtCompanyRise = Utils.findRequiredViewAsType(source, R.id.et_company_rise, "field 'mEtCompanyRise'", EditText.class);
    target.mLlCompanyRise = Utils.findRequiredViewAsType(source, R.id.ll_company_rise, "field 'mLlCompanyRise'", LinearLayout.class);
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company_type, "field 'mLlCompanyType' and method 'onViewClicked'");
    target.mLlCompanyType = Utils.castView(view, R.id.ll_company_type, "field 'mLlCompanyType'", LinearLayout.class);
    llCompanyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtTaxCardNum = Utils.findRequiredViewAsType(source, R.id.et_tax_card_num, "field 'mEtTaxCardNum'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mEtBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'mEtBankAccount'", EditText.class);
    target.mEtRegisterPlace = Utils.findRequiredViewAsType(source, R.id.et_register_place, "field 'mEtRegisterPlace'", EditText.class);
    target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", EditText.class);
    // The save listener is set like the others; this binding does no check on the EditText
    // contents before the click is delivered.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlTaxCardNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_card_num, "field 'mLlTaxCardNum'", LinearLayout.class);
    target.mLlBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
    target.mLlBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'mLlBankAccount'", LinearLayout.class);
    target.mLlRegisterPlace = Utils.findRequiredViewAsType(source, R.id.ll_register_place, "field 'mLlRegisterPlace'", LinearLayout.class);
    target.mLlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'mLlRegisterPhone'", LinearLayout.class);
    // These fields use names without the m prefix. The descriptions quote them exactly, so an
    // error for a missing id names the real field.
    target.tax_start = Utils.findRequiredViewAsType(source, R.id.tax_start, "field 'tax_start'", TextView.class);
    target.bank_name_start = Utils.findRequiredViewAsType(source, R.id.bank_name_start, "field 'bank_name_start'", TextView.class);
    target.bank_account_start = Utils.findRequiredViewAsType(source, R.id.bank_account_start, "field 'bank_account_start'", TextView.class);
    target.register_place_start = Utils.findRequiredViewAsType(source, R.id.register_place_start, "field 'register_place_start'", TextView.class);
    target.register_phone_start = Utils.findRequiredViewAsType(source, R.id.register_phone_start, "field 'register_phone_start'", TextView.class);
    target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mLlInvoiceType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'mLlInvoiceType'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mEtReceivePhone = Utils.findRequiredViewAsType(source, R.id.et_receive_phone, "field 'mEtReceivePhone'", EditText.class);
    target.mLlReceivePhone = Utils.findRequiredViewAsType(source, R.id.ll_receive_phone, "field 'mLlReceivePhone'", LinearLayout.class);
    target.mEtReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'mEtReceiveName'", EditText.class);
    target.mLlReceiveName = Utils.findRequiredViewAsType(source, R.id.ll_receive_name, "field 'mLlReceiveName'", LinearLayout.class);
    target.mTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'", TextView.class);
    target.mIvRightArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow_3, "field 'mIvRightArrow3'", ImageView.class);
    // The last clickable view; its stored reference is the sixth one that unbind detaches.
    view = Utils.findRequiredView(source, R.id.ll_receive_address, "field 'mLlReceiveAddress' and method 'onViewClicked'");
    target.mLlReceiveAddress = Utils.castView(view, R.id.ll_receive_address, "field 'mLlReceiveAddress'", LinearLayout.class);
    llReceiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any lookup throws, the constructor stops at that point and leaves the fields assigned
    // before it in place on the activity.
    target.mTvCompleteNow = Utils.findRequiredViewAsType(source, R.id.tv_complete_now, "field 'mTvCompleteNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    CompleteInvoiceInfoActivity target = this.target;
    // A second call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing work, so once this method returns the binding no longer refers to
    // the activity.
    this.target = null;

    // Clears every field the constructor set. After unbind, any use of these views in the activity
    // fails with NullPointerException instead of touching views it no longer owns.
    target.mLlStatusBar = null;
    target.content_view = null;
    target.mLlEmptyView = null;
    target.mRlBack = null;
    target.mTvTypeTitle = null;
    target.mIvArrow = null;
    target.mLlTitle = null;
    target.mTvEditInvoice = null;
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
    target.mLlTaxCardNum = null;
    target.mLlBankName = null;
    target.mLlBankAccount = null;
    target.mLlRegisterPlace = null;
    target.mLlRegisterPhone = null;
    target.tax_start = null;
    target.bank_name_start = null;
    target.bank_account_start = null;
    target.register_place_start = null;
    target.register_phone_start = null;
    target.mIvRightArrow = null;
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
    target.mTvCompleteNow = null;

    // Listeners are removed through the stored views because the activity's fields were just
    // nulled. This releases the anonymous listeners, and with them the activity, from views that
    // may outlive it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    tvEditInvoiceView.setOnClickListener(null);
    tvEditInvoiceView = null;
    llCompanyTypeView.setOnClickListener(null);
    llCompanyTypeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llReceiveAddressView.setOnClickListener(null);
    llReceiveAddressView = null;
  }
}
