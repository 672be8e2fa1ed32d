/*
 * Connects ChangeQQorEmailActivity's bound fields and its click handler to the views inside the
 * given layout root. The constructor looks up each view the activity needs, casts it to the
 * field's type and stores it in the activity. The back and complete views also get a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this and may run only
 * once. It clears the fields and listeners, and a second call throws IllegalStateException.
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

public class ChangeQQorEmailActivity_ViewBinding implements Unbinder {
  private ChangeQQorEmailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view that got it.
   */
  private View backView;

  private View completeView;

  @UiThread
  public ChangeQQorEmailActivity_ViewBinding(final ChangeQQorEmailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes binding fail here, not later at first use.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both click listeners route to the same onViewClicked, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_compelete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_compelete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtChangeInfo = Utils.findRequiredViewAsType(source, R.id.et_change_info, "field 'mEtChangeInfo'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeQQorEmailActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeat unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvComplete = null;
    target.mEtChangeInfo = null;
    target.mTvTitle = null;

    // Listeners are removed so the views no longer hold the anonymous classes that refer to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
