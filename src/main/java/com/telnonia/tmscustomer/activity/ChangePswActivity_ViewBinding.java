/*
 * ButterKnife view binding for ChangePswActivity. The constructor finds each view by id under
 * source, assigns it to the activity's fields, and gives the back button and the submit text
 * debouncing listeners that call onViewClicked. unbind nulls every field, detaches both listeners,
 * and throws if it is called again.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private ChangePswActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View rlBackView;

  private View tvRegistView;

  @UiThread
  public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the inflated layout, naming the field
    // in the error.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_paw_title, "field 'mTvPswTitle'", TextView.class);
    target.mEtSetPaw = Utils.findRequiredViewAsType(source, R.id.et_set_paw, "field 'mEtSetPaw'", EditText.class);
    target.mEtSetPawAgain = Utils.findRequiredViewAsType(source, R.id.et_set_paw_again, "field 'mEtSetPawAgain'", EditText.class);
    // The submit text is bound both as a field and as a click target that routes to submitPassword
    // through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist' and method 'onViewClicked'");
    target.mTvRegist = Utils.castView(view, R.id.tv_regist, "field 'mTvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtOldPaw = Utils.findRequiredViewAsType(source, R.id.et_old_paw, "field 'mEtOldPaw'", EditText.class);
    target.mLlOldPsw = Utils.findRequiredViewAsType(source, R.id.ll_old_psw, "field 'mLlOldPsw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePswActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvPswTitle = null;
    target.mEtSetPaw = null;
    target.mEtSetPawAgain = null;
    target.mTvRegist = null;
    target.mEtOldPaw = null;
    target.mLlOldPsw = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
  }
}
