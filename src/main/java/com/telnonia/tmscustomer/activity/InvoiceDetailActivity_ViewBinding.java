/*
 * Connects an InvoiceDetailActivity to its inflated layout. The constructor finds each required
 * view by id under the source view, casts it to the declared type and stores it in the activity's
 * fields. Only the back row gets a click listener, which forwards to onViewClicked. The other
 * views are stored so the activity's network callback can fill them or change their visibility.
 * unbind clears every field and that one listener, and throws if called a second time.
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

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings are already gone.
   */
  private InvoiceDetailActivity target;

  /**
   * The only clickable view, kept so its listener can be removed after the activity's field is
   * nulled.
   */
  private View rlBackView;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // a different type.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // The back row is fetched untyped first, because the same instance is both cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debouncing keeps a fast double tap from calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReciverName = Utils.findRequiredViewAsType(source, R.id.tv_reciver_name, "field 'mTvReciverName'", TextView.class);
    target.mTvInvoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_invoice_price, "field 'mTvInvoicePrice'", TextView.class);
    target.mTvInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_invoice_time, "field 'mTvInvoiceTime'", TextView.class);
    // The order-number field is wired to the tv_eva_time id, so that id must be present in this
    // layout.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_eva_time, "field 'mTvOrderNum'", TextView.class);
    target.mTvReciverAddress = Utils.findRequiredViewAsType(source, R.id.tv_reciver_address, "field 'mTvReciverAddress'", TextView.class);
    target.mTvReciverPhone = Utils.findRequiredViewAsType(source, R.id.tv_reciver_phone, "field 'mTvReciverPhone'", TextView.class);
    target.mTvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'mTvBillType'", TextView.class);
    target.mTvInvoiceRise = Utils.findRequiredViewAsType(source, R.id.tv_invoice_rise, "field 'mTvInvoiceRise'", TextView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'mTvTaxNum'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
    target.mTvRegisterPlace = Utils.findRequiredViewAsType(source, R.id.tv_register_place, "field 'mTvRegisterPlace'", TextView.class);
    target.mTvRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'mTvRegisterPhone'", TextView.class);
    // These five rows are the ones setCompanyFieldsVisible hides or shows together.
    target.mLlTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_tax_num, "field 'mLlTaxNum'", LinearLayout.class);
    target.mLlBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
    target.mLlBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'mLlBankAccount'", LinearLayout.class);
    target.mLlRegisterPlace = Utils.findRequiredViewAsType(source, R.id.ll_register_place, "field 'mLlRegisterPlace'", LinearLayout.class);
    target.mLlRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ll_register_phone, "field 'mLlRegisterPhone'", LinearLayout.class);
    // The email row and the receive-name and receive-address rows are the ones switched by the
    // delivery medium.
    target.mTvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'mTvEmailAddress'", TextView.class);
    target.mLlEmailAddress = Utils.findRequiredViewAsType(source, R.id.ll_email_address, "field 'mLlEmailAddress'", LinearLayout.class);
    target.mLlReceivePhone = Utils.findRequiredViewAsType(source, R.id.ll_receive_phone, "field 'mLlReceivePhone'", LinearLayout.class);
    target.mLlReceiveName = Utils.findRequiredViewAsType(source, R.id.ll_receive_name, "field 'mLlReceiveName'", LinearLayout.class);
    target.mLlReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ll_receive_address, "field 'mLlReceiveAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // The check comes before any field is touched, so a repeated unbind changes nothing and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected with the layout even while the activity
    // object is still referenced.
    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvReciverName = null;
    target.mTvInvoicePrice = null;
    target.mTvInvoiceTime = null;
    target.mTvOrderNum = null;
    target.mTvReciverAddress = null;
    target.mTvReciverPhone = null;
    target.mTvBillType = null;
    target.mTvInvoiceRise = null;
    target.mTvInvoiceType = null;
    target.mTvTaxNum = null;
    target.mTvBankName = null;
    target.mTvBankAccount = null;
    target.mTvRegisterPlace = null;
    target.mTvRegisterPhone = null;
    target.mLlTaxNum = null;
    target.mLlBankName = null;
    target.mLlBankAccount = null;
    target.mLlRegisterPlace = null;
    target.mLlRegisterPhone = null;
    target.mTvEmailAddress = null;
    target.mLlEmailAddress = null;
    target.mLlReceivePhone = null;
    target.mLlReceiveName = null;
    target.mLlReceiveAddress = null;

    // Removing the listener drops the anonymous class that holds the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
