/*
 * Binds CarMessageActivity's views from a source view hierarchy. The constructor looks up each
 * required view by id and casts it to its field type. The back row and the locate button get
 * debouncing click listeners that forward to onViewClicked. unbind clears the fields and listeners
 * and may be called only once.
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

import com.baidu.mapapi.map.MapView;
import com.telnonia.tmscustomer.R;

public class CarMessageActivity_ViewBinding implements Unbinder {
  private CarMessageActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View rlBackView;

  private View ivBackLocalView;

  @UiThread
  public CarMessageActivity_ViewBinding(final CarMessageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups mean a missing id or a wrong view type fails right here, with a message
    // naming the field.
    target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAllRoadCount = Utils.findRequiredViewAsType(source, R.id.tv_all_road_count, "field 'mTvAllRoadCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCarInfo = Utils.findRequiredViewAsType(source, R.id.rv_car_info, "field 'mRvCarInfo'", RecyclerView.class);
    target.mBaiDuMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mBaiDuMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_local, "field 'mIvBackLocal' and method 'onViewClicked'");
    target.mIvBackLocal = Utils.castView(view, R.id.iv_back_local, "field 'mIvBackLocal'", ImageView.class);
    ivBackLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMessageActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStatusBar = null;
    target.mRlBack = null;
    target.mTvAllRoadCount = null;
    target.mTvTitle = null;
    target.mRvCarInfo = null;
    target.mBaiDuMapView = null;
    target.mIvBackLocal = null;

    // Detaching the listeners stops them from holding the activity after unbinding.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivBackLocalView.setOnClickListener(null);
    ivBackLocalView = null;
  }
}
