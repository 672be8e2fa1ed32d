/*
 * Binds the fragment's annotated view fields to views in the inflated layout and connects the
 * add-address view's clicks to onViewClicked. The fragment creates it through ButterKnife.bind and
 * calls unbind from onDestroyHook, which clears the fields and the listener.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserAddressFragment_ViewBinding implements Unbinder {
  private UserAddressFragment target;

  private View addAddressView;

  @UiThread
  public UserAddressFragment_ViewBinding(final UserAddressFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no tv_add_address view. The same view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'mTvAddAddress' and method 'onViewClicked'");
    target.mTvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'mTvAddAddress'", TextView.class);
    addAddressView = view;
    // The debouncing listener drops taps that come in too quickly after one another before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'",LinearLayout.class);
    target.mRvUserAddress = Utils.findRequiredViewAsType(source, R.id.rv_user_address, "field 'mRvUserAddress'",RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'",SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvAddAddress = null;
    target.mLlEmptyView = null;
    target.mRvUserAddress = null;
    target.mRefreshLayout = null;
    // Removes the click listener so the view no longer holds a reference to the fragment.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
