/*
 * Binds OrderFragment's list, refresh layout and empty view to views found by id in the given root
 * view, and clears them on unbind. Its refresh layout id is smartrefreshlayout, not the
 * smartRefreshLayout id used for MyWayBillFragment. As with that binding, unbind nulls the target
 * reference, so calling it twice throws IllegalStateException.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id has no view of the required type.
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null target marks the bindings as cleared for any later unbind call.
    this.target = null;

    target.mRvOrder = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
  }
}
