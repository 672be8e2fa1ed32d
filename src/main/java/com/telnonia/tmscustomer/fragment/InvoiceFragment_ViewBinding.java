/*
 * Binds InvoiceFragment's recycler, empty view and refresh layout to views found by id in the
 * given root, and fails if one is missing or has the wrong type. unbind sets those fields and the
 * target to null, so a second call throws IllegalStateException.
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

public class InvoiceFragment_ViewBinding implements Unbinder {
  private InvoiceFragment target;

  @UiThread
  public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
    this.target = target;

    target.mRvInvoice = Utils.findRequiredViewAsType(source, R.id.rv_invoice, "field 'mRvInvoice'", RecyclerView.class);
    target.mlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mlEmptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvInvoice = null;
    target.mlEmptyView = null;
    target.mRefreshLayout = null;
  }
}
