/*
 * Connects HandlePriceActivity to its inflated layout. The constructor looks up each bound view by
 * id in the source tree, checks that it exists with the expected type, assigns it to the
 * activity's field, and routes clicks on rl_back to onViewClicked. unbind reverses this by
 * clearing every field and the click listener, and may run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

public class HandlePriceActivity_ViewBinding implements Unbinder {
  private HandlePriceActivity target;

  /**
   * Kept so unbind can remove the click listener set on the back view.
   */
  private View backView;

  @UiThread
  public HandlePriceActivity_ViewBinding(HandlePriceActivity target, View source) {
    this.target = target;

    View view;
    // rl_back is looked up once and serves both the field and the listener; the description string
    // names both in the error raised if the view is missing.
    backView = view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the back view calls
    // onViewClicked once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining view is required: a missing id or a view of another type throws instead of
    // leaving the field null.
    target.mTvFromCity = Utils.findRequiredViewAsType(source, R.id.tv_from_city, "field 'mTvFromCity'", TextView.class);
    target.mTvToCity = Utils.findRequiredViewAsType(source, R.id.tv_to_city, "field 'mTvToCity'", TextView.class);
    target.mTvFromCityIcon = Utils.findRequiredViewAsType(source, R.id.tv_from_city_icon, "field 'mTvFromCityIcon'", TextView.class);
    target.mTvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'mTvGetTime'", TextView.class);
    target.mTvToCityIcon = Utils.findRequiredViewAsType(source, R.id.tv_to_city_icon, "field 'mTvToCityIcon'", TextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
    target.mTvGoodWeight = Utils.findRequiredViewAsType(source, R.id.tv_good_weight, "field 'mTvGoodWeight'", TextView.class);
    target.mTvDanderFlag = Utils.findRequiredViewAsType(source, R.id.tv_dander_flag, "field 'mTvDanderFlag'", TextView.class);
    target.mTvGoodVolume = Utils.findRequiredViewAsType(source, R.id.tv_good_volume, "field 'mTvGoodVolume'", TextView.class);
    target.mTvNothingExpect = Utils.findRequiredViewAsType(source, R.id.tv_nothing_expect, "field 'mTvNothingExpect'", TextView.class);
    target.mTvExpectPrice = Utils.findRequiredViewAsType(source, R.id.tv_expect_price, "field 'mTvExpectPrice'", TextView.class);
    target.mRlToOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_to_order_detail, "field 'mRlToOrderDetail'", RelativeLayout.class);
    target.mRvHandlePrice = Utils.findRequiredViewAsType(source, R.id.rv_handle_price, "field 'mRvHandlePrice'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandlePriceActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mTvFromCity = null;
    target.mTvToCity = null;
    target.mTvFromCityIcon = null;
    target.mTvGetTime = null;
    target.mTvToCityIcon = null;
    target.mTvArriveTime = null;
    target.mTvGoodWeight = null;
    target.mTvDanderFlag = null;
    target.mTvGoodVolume = null;
    target.mTvNothingExpect = null;
    target.mTvExpectPrice = null;
    target.mRlToOrderDetail = null;
    target.mRvHandlePrice = null;
    target.mRefreshLayout = null;
    target.mLlStatusBar = null;
    target.mCardView = null;

    // The listener is removed so the back view no longer holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
