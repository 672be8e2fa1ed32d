/*
 * Connects the logistics-info layout to a LogisticsInfoActivity. Each required view is found by id
 * under source and assigned to an activity field. Nine of them also get a debouncing click
 * listener that forwards the tapped view to the activity's onViewClicked(View). Every lookup is
 * mandatory, so a layout lacking any listed id makes construction throw. unbind clears all
 * twenty-three injected fields, then detaches the nine listeners through views cached here, and
 * throws if the bindings were already cleared.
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

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the top of unbind relies on this.
   */
  private LogisticsInfoActivity target;

  /**
   * Cached clickable views, one per listener attached in the constructor. Only unbind reads them.
   */
  private View rlBackView;

  private View rlOne2oneGoodviewView;

  private View llLogistcsTitleView;

  private View tvLoadingPlaceView;

  private View rlLoadingPlaceView;

  private View tvDischargeReduceView;

  private View rlDischargePlaceView;

  private View tvNextStepView;

  private View llAddGoodsView;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onViewClicked, so a missing R.id.rl_back is
    // reported together with everything that depended on it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Each listener passes the view itself. The activity's single onViewClicked(View) must
    // therefore branch on v's id to tell the nine click sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field mirrors the id without an m prefix. The cached name rlOne2oneGoodviewView is
    // built from the id, not from the field.
    view = Utils.findRequiredView(source, R.id.rl_one2one_goodview, "field 'rl_one2one_goodview' and method 'onViewClicked'");
    target.rl_one2one_goodview = Utils.castView(view, R.id.rl_one2one_goodview, "field 'rl_one2one_goodview'", RelativeLayout.class);
    rlOne2oneGoodviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_goods_vis is only injected and has no listener of its own.
    target.iv_goods_vis = Utils.findRequiredViewAsType(source, R.id.iv_goods_vis, "field 'iv_goods_vis'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_logistcs_title, "field 'mLlLogistcsTitle' and method 'onViewClicked'");
    target.mLlLogistcsTitle = Utils.castView(view, R.id.ll_logistcs_title, "field 'mLlLogistcsTitle'", LinearLayout.class);
    llLogistcsTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTvLoadingNum has no listener. On the loading side, only tv_loading_place and
    // rl_loading_place report clicks.
    target.mTvLoadingNum = Utils.findRequiredViewAsType(source, R.id.tv_loading_num, "field 'mTvLoadingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loading_place, "field 'mTvLoadingPlace' and method 'onViewClicked'");
    target.mTvLoadingPlace = Utils.castView(view, R.id.tv_loading_place, "field 'mTvLoadingPlace'", TextView.class);
    tvLoadingPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlLoadingPlace = Utils.findRequiredViewAsType(source, R.id.ll_loading_place, "field 'mLlLoadingPlace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_loading_place, "field 'mRlLoadingPlace' and method 'onViewClicked'");
    target.mRlLoadingPlace = Utils.castView(view, R.id.rl_loading_place, "field 'mRlLoadingPlace'", RelativeLayout.class);
    rlLoadingPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next four bindings are inject-only: mIvBottomLine, reduce_discharge_icon, mRlNothing and
    // mTvDischargeNum.
    target.mIvBottomLine = Utils.findRequiredViewAsType(source, R.id.iv_bottom_line, "field 'mIvBottomLine'", ImageView.class);
    target.reduce_discharge_icon = Utils.findRequiredViewAsType(source, R.id.reduce_discharge_icon, "field 'reduce_discharge_icon'", ImageView.class);
    target.mRlNothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'mRlNothing'", RelativeLayout.class);
    target.mTvDischargeNum = Utils.findRequiredViewAsType(source, R.id.tv_discharge_num, "field 'mTvDischargeNum'", TextView.class);
    // On the discharge side, the text view is clickable, while mLlDischargeReduce, bound next,
    // gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_discharge_reduce, "field 'mTvDischargeReduce' and method 'onViewClicked'");
    target.mTvDischargeReduce = Utils.castView(view, R.id.tv_discharge_reduce, "field 'mTvDischargeReduce'", TextView.class);
    tvDischargeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDischargeReduce = Utils.findRequiredViewAsType(source, R.id.ll_discharge_reduce, "field 'mLlDischargeReduce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_discharge_place, "field 'mRlDischargePlace' and method 'onViewClicked'");
    target.mRlDischargePlace = Utils.castView(view, R.id.rl_discharge_place, "field 'mRlDischargePlace'", RelativeLayout.class);
    rlDischargePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRvOne2one and mLlTypeOne2one are inject-only. Nothing here sets up the RecyclerView beyond
    // storing it.
    target.mRvOne2one = Utils.findRequiredViewAsType(source, R.id.rv_one2one, "field 'mRvOne2one'", RecyclerView.class);
    target.mLlTypeOne2one = Utils.findRequiredViewAsType(source, R.id.ll_type_one2one, "field 'mLlTypeOne2one'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cached view is named from the id ll_add_goods, while the activity field is
    // mLlOne2oneAddGoods. When renaming either, keep the id passed to findRequiredView and
    // castView the same.
    view = Utils.findRequiredView(source, R.id.ll_add_goods, "field 'mLlOne2oneAddGoods' and method 'onViewClicked'");
    target.mLlOne2oneAddGoods = Utils.castView(view, R.id.ll_add_goods, "field 'mLlOne2oneAddGoods'", LinearLayout.class);
    llAddGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four lookups attach no listener, including mRlDeleteGood.
    target.ll_discharge_place_root_view = Utils.findRequiredViewAsType(source, R.id.ll_discharge_place_root_view, "field 'll_discharge_place_root_view'", LinearLayout.class);
    target.ll_loading_place_root_view = Utils.findRequiredViewAsType(source, R.id.ll_loading_place_root_view, "field 'll_loading_place_root_view'", LinearLayout.class);
    target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    target.mRlDeleteGood = Utils.findRequiredViewAsType(source, R.id.rl_delete_good, "field 'mRlDeleteGood'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling this.target right away means a second call throws
    // IllegalStateException instead of clearing fields twice.
    LogisticsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // One line per injected field, in constructor order. A new binding without a matching line
    // here leaves the activity holding a stale view after unbind.
    target.mRlBack = null;
    target.rl_one2one_goodview = null;
    target.iv_goods_vis = null;
    target.mLlLogistcsTitle = null;
    target.mTvLoadingNum = null;
    target.mTvLoadingPlace = null;
    target.mLlLoadingPlace = null;
    target.mRlLoadingPlace = null;
    target.mIvBottomLine = null;
    target.reduce_discharge_icon = null;
    target.mRlNothing = null;
    target.mTvDischargeNum = null;
    target.mTvDischargeReduce = null;
    target.mLlDischargeReduce = null;
    target.mRlDischargePlace = null;
    target.mRvOne2one = null;
    target.mLlTypeOne2one = null;
    target.mTvNextStep = null;
    target.mLlOne2oneAddGoods = null;
    target.ll_discharge_place_root_view = null;
    target.ll_loading_place_root_view = null;
    target.mTvGoodName = null;
    target.mRlDeleteGood = null;

    // The activity fields are already null here, so listeners are removed through the cached
    // views. This also drops each anonymous listener's captured reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlOne2oneGoodviewView.setOnClickListener(null);
    rlOne2oneGoodviewView = null;
    llLogistcsTitleView.setOnClickListener(null);
    llLogistcsTitleView = null;
    tvLoadingPlaceView.setOnClickListener(null);
    tvLoadingPlaceView = null;
    rlLoadingPlaceView.setOnClickListener(null);
    rlLoadingPlaceView = null;
    tvDischargeReduceView.setOnClickListener(null);
    tvDischargeReduceView = null;
    rlDischargePlaceView.setOnClickListener(null);
    rlDischargePlaceView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    llAddGoodsView.setOnClickListener(null);
    llAddGoodsView = null;
  }
}
