/*
 * Connects GoodsTrackingActivity's layout views to its fields and sends clicks on three bottom-bar
 * rows to its onViewClicked method. The constructor looks up each view in source and casts it to
 * the field's type. For each clickable row it also keeps its own reference, so unbind can remove
 * the listener. unbind may run only once: it clears target, nulls every bound field and detaches
 * the three listeners.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;

public class GoodsTrackingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null here as a sign that the
   * bindings were already released.
   */
  private GoodsTrackingActivity target;

  /**
   * Kept apart from the target's field only so unbind can remove the listener after that field has
   * been nulled.
   */
  private View createOrderView;

  private View wayBillView;

  private View carriageControlView;

  @UiThread
  public GoodsTrackingActivity_ViewBinding(final GoodsTrackingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException, with the quoted field name in the
    // message, when the id is missing from source or the view is not castable, so a bad layout
    // fails at bind time.
    target.mVpGoodsTracking = Utils.findRequiredViewAsType(source, R.id.vp_home_activity, "field 'mVpGoodsTracking'", NoScrollViewPager.class);
    target.mIvCreateOrder = Utils.findRequiredViewAsType(source, R.id.iv_create_order, "field 'mIvCreateOrder'", ImageView.class);
    target.mTvCreateOrder = Utils.findRequiredViewAsType(source, R.id.tv_create_order, "field 'mTvCreateOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_order, "field 'mLlCreateOrder' and method 'onViewClicked'");
    target.mLlCreateOrder = Utils.castView(view, R.id.ll_create_order, "field 'mLlCreateOrder'", LinearLayout.class);
    createOrderView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once; all three rows share that handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWayBill = Utils.findRequiredViewAsType(source, R.id.iv_way_bill, "field 'mIvWayBill'", ImageView.class);
    target.mTvWayBill = Utils.findRequiredViewAsType(source, R.id.tv_way_bill, "field 'mTvWayBill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_way_bill, "field 'mLlWayBill' and method 'onViewClicked'");
    target.mLlWayBill = Utils.castView(view, R.id.ll_way_bill, "field 'mLlWayBill'", LinearLayout.class);
    wayBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCarriageControl = Utils.findRequiredViewAsType(source, R.id.iv_carriage_control, "field 'mIvCarriageControl'", ImageView.class);
    target.mTvCarriageControl = Utils.findRequiredViewAsType(source, R.id.tv_carriage_control, "field 'mTvCarriageControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_carriage_control, "field 'mLlCarriageControl' and method 'onViewClicked'");
    target.mLlCarriageControl = Utils.castView(view, R.id.ll_carriage_control, "field 'mLlCarriageControl'", LinearLayout.class);
    carriageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsTrackingActivity target = this.target;
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // reaching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGoodsTracking = null;
    target.mIvCreateOrder = null;
    target.mTvCreateOrder = null;
    target.mLlCreateOrder = null;
    target.mIvWayBill = null;
    target.mTvWayBill = null;
    target.mLlWayBill = null;
    target.mIvCarriageControl = null;
    target.mTvCarriageControl = null;
    target.mLlCarriageControl = null;
    target.mLlBottomBar = null;

    // The anonymous listeners capture target, so they are detached through the stored views to
    // stop those views keeping the activity reachable.
    createOrderView.setOnClickListener(null);
    createOrderView = null;
    wayBillView.setOnClickListener(null);
    wayBillView = null;
    carriageControlView.setOnClickListener(null);
    carriageControlView = null;
  }
}
