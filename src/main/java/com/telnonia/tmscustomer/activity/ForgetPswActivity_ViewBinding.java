/*
 * Connects a ForgetPswActivity to its inflated layout. Each of nine views is looked up by id, cast
 * to its field type and stored on the activity. The get-code view, the back row and the next-step
 * view also get a debouncing click listener that passes the clicked view to onViewClicked, which
 * dispatches on the view's id. unbind() may run only once: it nulls the nine fields and detaches
 * the three listeners through the view references held here.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ForgetPswActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is how a repeated call is detected.
   */
  private ForgetPswActivity target;

  /**
   * This and the next two fields keep the clickable views so their listeners can be removed after
   * the activity's fields are nulled.
   */
  private View viewGetCode;

  private View viewBack;

  private View viewNextStep;

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    target.mIvCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
    target.mEtDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_dynamic_code, "field 'mEtDynamicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'mIvGetCode' and method 'onViewClicked'");
    target.mIvGetCode = Utils.castView(view, R.id.iv_get_code, "field 'mIvGetCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener ignores clicks that arrive before its pending reset runs. A quick
    // double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reassigning the local view is fine because the previous view is already stored in
    // viewGetCode.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    viewNextStep = view;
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
    ForgetPswActivity target = this.target;
    // Reading target into a local first lets the field be nulled before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mTvTitle = null;
    target.mEtPhoneNum = null;
    target.mEtCheckCode = null;
    target.mIvCheckIcon = null;
    target.mEtDynamicCode = null;
    target.mIvGetCode = null;
    target.mRlBack = null;
    target.mTvNextStep = null;

    // The order of detaching does not matter, but each of the three views must have been found in
    // the constructor, or this throws.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
