/*
 * Connects ChooseCarOrDriverActivity's views to its @BindView fields and sends clicks on back, add
 * and manage to onViewClicked. ButterKnife.bind in getLayoutView creates it, and unbind undoes
 * every binding.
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

public class ChooseCarOrDriverActivity_ViewBinding implements Unbinder {
  private ChooseCarOrDriverActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View rlBackView;
  private View tvAddView;
  private View tvControlView;

  /**
   * Each lookup fails with an IllegalStateException naming the field if the layout lacks that
   * view. The description strings exist for that message.
   */
  @UiThread
  public ChooseCarOrDriverActivity_ViewBinding(final ChooseCarOrDriverActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap doesn't start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'mTvControl' and method 'onViewClicked'");
    target.mTvControl = Utils.castView(view, R.id.tv_control, "field 'mTvControl'", TextView.class);
    tvControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarOrDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds the views.
    target.mLlStatusBar = null;
    target.mLlEmptyView = null;
    target.mRlBack = null;
    target.mTvAdd = null;
    target.mTvControl = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching listeners drops the anonymous classes that still reference the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvControlView.setOnClickListener(null);
    tvControlView = null;
  }
}
