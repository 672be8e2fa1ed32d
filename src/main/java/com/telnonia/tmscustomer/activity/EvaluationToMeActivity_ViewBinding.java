/*
 * Connects an EvaluationToMeActivity to its inflated layout. The constructor looks up six views by
 * resource id, casts each one to its declared type and stores it in the activity's fields. It also
 * attaches a debouncing click listener to the back row that calls the activity's no-argument
 * onViewClicked(). unbind() reverses this exactly once: it nulls the fields and detaches the
 * listener through the viewBack reference this object keeps.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluationToMeActivity_ViewBinding implements Unbinder {
  private EvaluationToMeActivity target;

  /**
   * Kept here so that unbind() can still detach the listener after the activity's mRlBack field
   * has been nulled.
   */
  private View viewBack;

  @UiThread
  public EvaluationToMeActivity_ViewBinding(final EvaluationToMeActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // findRequiredView throws if the id is absent from the layout. Its description string names
    // both the field and the method, so that error points at both.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationToMeActivity target = this.target;
    // The first call nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mRvOrder = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
