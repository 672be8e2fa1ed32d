/*
 * Wires the login fragment's account, password and check-code inputs and its check icon to the
 * views found in the given root, and clears those four fields again on unbind. A missing view or a
 * view of the wrong type makes the constructor fail.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class PswLoginFragment_ViewBinding implements Unbinder {
  private PswLoginFragment target;

  @UiThread
  public PswLoginFragment_ViewBinding(PswLoginFragment target, View source) {
    this.target = target;

    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPaw = Utils.findRequiredViewAsType(source, R.id.et_paw, "field 'mEtPaw'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    target.mIvCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PswLoginFragment target = this.target;
    // Clearing the target first makes this object single-use, so a second unbind without a new
    // binding throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPaw = null;
    target.mEtCheckCode = null;
    target.mIvCheckIcon = null;
  }
}
