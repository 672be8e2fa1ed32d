/*
 * Binds the login fragment's phone, code and icon views to its fields, and sends debounced taps on
 * the get-code view to its onViewClicked handler. unbind undoes this once by clearing those fields
 * and the listener.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  /**
   * Kept so unbind can detach the click listener without reading the target's field, which it
   * clears first.
   */
  private View viewIvGetCode;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    target.mIvCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
    target.mEtDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_dynamic_code, "field 'mEtDynamicCode'", EditText.class);
    // Found untyped once so the same view serves both the field cast and the listener; the message
    // names both uses if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'mIvGetCode' and method 'onViewClicked'");
    target.mIvGetCode = Utils.castView(view, R.id.iv_get_code, "field 'mIvGetCode'", TextView.class);
    viewIvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNum = null;
    target.mEtCheckCode = null;
    target.mIvCheckIcon = null;
    target.mEtDynamicCode = null;
    target.mIvGetCode = null;

    viewIvGetCode.setOnClickListener(null);
    viewIvGetCode = null;
  }
}
