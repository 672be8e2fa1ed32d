/*
 * Connects AskInvoiceActivity's annotated view fields and its click handler to the views of an
 * inflated layout. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. For the four clickable views it also installs a debouncing listener that
 * forwards to onViewClicked and keeps the view, so the listener can be removed later. unbind must
 * be called once: it nulls the activity's view fields, detaches the four listeners and throws if
 * it is called again.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AskInvoiceActivity target;

  /**
   * This field and the next three are kept only so that unbind can remove their click listeners.
   */
  private View rlBackView;

  private View ivSelectAllView;

  private View tvSelectAllView;

  private View tvAskInvocieView;

  @UiThread
  public AskInvoiceActivity_ViewBinding(final AskInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and the message
    // string names the field and the method involved.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_warm = Utils.findRequiredViewAsType(source, R.id.rl_warm, "field 'rl_warm'", RelativeLayout.class);
    target.mRvInvoiceOrder = Utils.findRequiredViewAsType(source, R.id.rv_invoice_order, "field 'mRvInvoiceOrder'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'onViewClicked'");
    target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    ivSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onViewClicked'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_can_invoice = Utils.findRequiredViewAsType(source, R.id.tv_can_invoice, "field 'tv_can_invoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_invocie, "field 'mTvAskInvocie' and method 'onViewClicked'");
    target.mTvAskInvocie = Utils.castView(view, R.id.tv_ask_invocie, "field 'mTvAskInvocie'", TextView.class);
    tvAskInvocieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvInvociePrice = Utils.findRequiredViewAsType(source, R.id.tv_invocie_price, "field 'mTvInvociePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskInvoiceActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.rl_bottom = null;
    target.rl_warm = null;
    target.mRvInvoiceOrder = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
    target.mIvSelectAll = null;
    target.mTvSelectAll = null;
    target.tv_can_invoice = null;
    target.mTvAskInvocie = null;
    target.mTvInvociePrice = null;

    // Removing the listeners stops the released views from calling back into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvAskInvocieView.setOnClickListener(null);
    tvAskInvocieView = null;
  }
}
