/*
 * Connects HalfMonthWeatherActivity's fields to the views of an inflated layout and routes clicks
 * on the back and switch-city views to onViewClicked. The constructor looks up each view by ID;
 * the findRequired calls fail if an ID is missing or the view has the wrong type. unbind sets
 * every field to null and removes both click listeners, and it can run once per binding.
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

public class HalfMonthWeatherActivity_ViewBinding implements Unbinder {
  private HalfMonthWeatherActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View rlBackView;

  private View tvSwitchCityView;

  @UiThread
  public HalfMonthWeatherActivity_ViewBinding(final HalfMonthWeatherActivity target, View source) {
    this.target = target;

    View view;
    target.mRvFutureWearther = Utils.findRequiredViewAsType(source, R.id.rv_future_wearther, "field 'mRvFutureWearther'", RecyclerView.class);
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    // This view backs both a field and the click method, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so finish
    // or the picker launch fires once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentTemp = Utils.findRequiredViewAsType(source, R.id.tv_current_temp, "field 'mTvCurrentTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_city, "field 'mTvSwitchCity' and method 'onViewClicked'");
    target.mTvSwitchCity = Utils.castView(view, R.id.tv_switch_city, "field 'mTvSwitchCity'", TextView.class);
    tvSwitchCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'mTvWind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfMonthWeatherActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFutureWearther = null;
    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvCurrentTemp = null;
    target.mTvSwitchCity = null;
    target.mIvWeather = null;
    target.mTvWeather = null;
    target.mTvDate = null;
    target.mTvWind = null;

    // Removing the listeners drops their references to target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSwitchCityView.setOnClickListener(null);
    tvSwitchCityView = null;
  }
}
