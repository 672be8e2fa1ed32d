/*
 * Connects ChooseAddressActivity's bound fields and click handler to the views inside the given
 * layout root. The constructor finds each view it needs, casts it to the field's type and stores
 * it in the activity. The add-address, back and manage views each get a DebouncingOnClickListener
 * that forwards to onViewClicked, and the activity tells them apart by view id. The status bar
 * spacer, empty view, recycler view, refresh layout and title are bound without listeners. unbind
 * undoes all of this once, clearing each field and listener, and throws IllegalStateException if
 * called again.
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

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View addAddressView;

  private View backView;

  private View controlAddressView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes binding fail here instead of at first use.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'mTvAddAddress' and method 'onViewClicked'");
    target.mTvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'mTvAddAddress'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvUserAddress = Utils.findRequiredViewAsType(source, R.id.rv_user_address, "field 'mRvUserAddress'", RecyclerView.class);
    // The refresh layout must be a SmartRefreshLayout, since the activity sets its refresh and
    // load-more listeners.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_control_address, "field 'mTvControlAddress' and method 'onViewClicked'");
    target.mTvControlAddress = Utils.castView(view, R.id.tv_control_address, "field 'mTvControlAddress'", TextView.class);
    controlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddAddress = null;
    target.mLlStatusBar = null;
    target.mLlEmptyView = null;
    target.mRlBack = null;
    target.mRvUserAddress = null;
    target.mRefreshLayout = null;
    target.mTvControlAddress = null;
    target.mTvTitle = null;

    // Removing listeners breaks the link from the views back to the activity through the anonymous
    // listener classes.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    controlAddressView.setOnClickListener(null);
    controlAddressView = null;
  }
}
