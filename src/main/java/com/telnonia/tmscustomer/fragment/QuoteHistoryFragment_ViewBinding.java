/*
 * Wires the quote list fragment's list, refresh layout and empty-view container to the views found
 * in the given root, and clears all three on unbind. A missing view or a view of the wrong type
 * makes the constructor fail.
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

public class QuoteHistoryFragment_ViewBinding implements Unbinder {
  private QuoteHistoryFragment target;

  @UiThread
  public QuoteHistoryFragment_ViewBinding(QuoteHistoryFragment target, View source) {
    this.target = target;

    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteHistoryFragment target = this.target;
    // Nulling the target makes the binding single-use: the fragment's destroy hook must not unbind
    // the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
  }
}
