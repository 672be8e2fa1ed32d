/*
 * Connects the password-login layout to a LoginByPswActivity. The constructor looks up each
 * required view by id under source and stores it in the activity's fields. Six of those views also
 * get a debouncing click listener, and each listener passes the tapped view to the activity's
 * single onViewClicked(View). This object keeps its own references to those six views so that
 * unbind can remove their listeners later. unbind may run only once: it nulls every injected field
 * on the activity, detaches each listener, and throws if called again.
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

public class LoginByPswActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the injected views. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginByPswActivity target;

  /**
   * Cached clickable views, one per listener attached below. unbind uses them to remove the
   * listeners after the activity's own fields have already been nulled.
   */
  private View tvLoginView;

  private View tvForgetPawView;

  private View tvFastRegistView;

  private View rlBackView;

  private View lleyesView;

  private View tvDynamicCodeLoginView;

  @UiThread
  public LoginByPswActivity_ViewBinding(LoginByPswActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.ll_status_bar is missing from source or is not a
    // LinearLayout. The quoted field name appears in that exception message.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    View view;
    // A view that is both injected and clickable is found once as a plain View and then cast for
    // the field. The same reference then carries the listener and is cached for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // Every clickable view forwards to onViewClicked(View), so the activity has to branch on v's
    // id to tell login, forgot-password, register, back, lleyes and dynamic-code taps apart. The
    // debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_paw, "field 'tvForgetPaw' and method 'onViewClicked'");
    target.tvForgetPaw = Utils.castView(view, R.id.tv_forget_paw, "field 'tvForgetPaw'", TextView.class);
    tvForgetPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_regist, "field 'tvFastRegist' and method 'onViewClicked'");
    target.tvFastRegist = Utils.castView(view, R.id.tv_fast_regist, "field 'tvFastRegist'", TextView.class);
    tvFastRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mEtAccount, mEtPaw and mIvEyes are only injected and get no click handling. The clickable
    // binding that follows is lleyes.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPaw = Utils.findRequiredViewAsType(source, R.id.et_paw, "field 'mEtPaw'", EditText.class);
    target.mIvEyes = Utils.findRequiredViewAsType(source, R.id.iv_eyes, "field 'mIvEyes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lleyes, "field 'mLleyes' and method 'onViewClicked'");
    target.mLleyes = Utils.castView(view, R.id.lleyes, "field 'mLleyes'", LinearLayout.class);
    lleyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_code_login, "field 'mTvDynamicCodeLogin' and method 'onViewClicked'");
    target.mTvDynamicCodeLogin = Utils.castView(view, R.id.tv_dynamic_code_login, "field 'mTvDynamicCodeLogin'", TextView.class);
    tvDynamicCodeLoginView = view;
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
    // The target is copied to a local and this.target is nulled before any field is cleared. A
    // second call therefore hits the null check and throws IllegalStateException instead of
    // touching the activity again.
    LoginByPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing follows constructor order. A new binding needs its own line here, or the activity
    // keeps a stale view reference after unbind.
    target.mLlStatusBar = null;
    target.mTvLogin = null;
    target.tvTitle = null;
    target.tvForgetPaw = null;
    target.tvFastRegist = null;
    target.mRlBack = null;
    target.mEtAccount = null;
    target.mEtPaw = null;
    target.mIvEyes = null;
    target.mLleyes = null;
    target.mTvDynamicCodeLogin = null;

    // The activity fields are already null at this point, so listeners are removed through the
    // cached views. This also drops each anonymous listener's captured reference to the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetPawView.setOnClickListener(null);
    tvForgetPawView = null;
    tvFastRegistView.setOnClickListener(null);
    tvFastRegistView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    lleyesView.setOnClickListener(null);
    lleyesView = null;
    tvDynamicCodeLoginView.setOnClickListener(null);
    tvDynamicCodeLoginView = null;
  }
}
