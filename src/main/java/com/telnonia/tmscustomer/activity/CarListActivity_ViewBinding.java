/*
 * Binds CarListActivity's view fields to views found by ID under the given root, and sends clicks
 * on rl_back to onViewClicked through a DebouncingOnClickListener. Every lookup is required, so a
 * missing view fails at construction with the quoted field name in the message. unbind nulls each
 * field and removes the click listener, and it may be called only once.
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

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  /**
   * Kept so that unbind can remove the listener set on rl_back.
   */
  private View backView;

  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // Fetched as a plain View first, because it serves both the mRlBack field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'mTvCarCount'", TextView.class);
    target.mTvWarm = Utils.findRequiredViewAsType(source, R.id.tv_warm, "field 'mTvWarm'", TextView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvtitle'", TextView.class);
    target.mRvCarInfo = Utils.findRequiredViewAsType(source, R.id.rv_car_info, "field 'mRvCarInfo'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    // target is cleared just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvCarCount = null;
    target.mTvWarm = null;
    target.mTvtitle = null;
    target.mRvCarInfo = null;
    target.mLlEmptyView = null;

    // Removing the listener drops the listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
