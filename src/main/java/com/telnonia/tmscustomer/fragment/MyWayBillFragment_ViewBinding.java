/*
 * Binds MyWayBillFragment's three view fields to views found by id in the given root view, and
 * clears them again on unbind. The constructor fills mRecyclerView, mSmartRefreshLayout and
 * mLlEmptyView. unbind nulls the same fields and drops its target, so a second unbind call throws
 * IllegalStateException.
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

public class MyWayBillFragment_ViewBinding implements Unbinder {
  private MyWayBillFragment target;

  @UiThread
  public MyWayBillFragment_ViewBinding(MyWayBillFragment target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id has no view of the
    // required type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWayBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a later unbind call fail at the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlEmptyView = null;
  }
}
