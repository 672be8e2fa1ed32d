/*
 * Binds the dynamic-code login screen's views to the activity's fields and routes clicks on six of
 * them to the activity's onViewClicked. The constructor looks up each view by id in source, casts
 * it to the expected type and assigns it to target. Each clickable view is also kept in a field of
 * this class so that unbind can detach its listener later. unbind is meant to run once after
 * construction: it nulls every field and removes every listener, and a second call throws.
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

public class LoginByDynamicCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how it
   * detects an earlier call.
   */
  private LoginByDynamicCodeActivity target;

  /**
   * This and the other view fields below are kept only so unbind can clear the click listeners on
   * the same View instances.
   */
  private View pswLoginView;

  private View loginView;

  private View forgetPawView;

  private View fastRegistView;

  private View backView;

  private View getCodeView;

  @UiThread
  public LoginByDynamicCodeActivity_ViewBinding(LoginByDynamicCodeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is absent or the view has the wrong type;
    // the quoted text names the field in that error.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable views use a separate find and cast, so the uncast View can be stored for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_psw_login, "field 'mTvPswLogin' and method 'onViewClicked'");
    target.mTvPswLogin = Utils.castView(view, R.id.tv_psw_login, "field 'mTvPswLogin'", TextView.class);
    pswLoginView = view;
    // All six listeners call the same onViewClicked with the clicked view, so that method must
    // tell the sources apart itself; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_paw, "field 'tvForgetPaw' and method 'onViewClicked'");
    target.tvForgetPaw = Utils.castView(view, R.id.tv_forget_paw, "field 'tvForgetPaw'", TextView.class);
    forgetPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_regist, "field 'tvFastRegist' and method 'onViewClicked'");
    target.tvFastRegist = Utils.castView(view, R.id.tv_fast_regist, "field 'tvFastRegist'", TextView.class);
    fastRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only assigned to fields and get no click handling.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    target.mIvCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
    target.mEtDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_dynamic_code, "field 'mEtDynamicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'mIvGetCode' and method 'onViewClicked'");
    // The field is cast to TextView, so the view behind iv_get_code must be a TextView or binding
    // throws.
    target.mIvGetCode = Utils.castView(view, R.id.iv_get_code, "field 'mIvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is nulled, so the rest of the method can still
    // reach the activity.
    LoginByDynamicCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mTvTitle = null;
    target.mTvPswLogin = null;
    target.tvLogin = null;
    target.tvForgetPaw = null;
    target.tvFastRegist = null;
    target.mRlBack = null;
    target.mEtPhoneNum = null;
    target.mEtCheckCode = null;
    target.mIvCheckIcon = null;
    target.mEtDynamicCode = null;
    target.mIvGetCode = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable.
    pswLoginView.setOnClickListener(null);
    pswLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPawView.setOnClickListener(null);
    forgetPawView = null;
    fastRegistView.setOnClickListener(null);
    fastRegistView = null;
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
