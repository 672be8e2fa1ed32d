/*
 * Connects a TabAskFragment to the views inside an inflated layout and removes that connection
 * again later. The constructor looks up each view by resource id in the source view and stores it
 * in a field of the fragment. Nine of those views also get a click listener, and every listener
 * forwards to the fragment's single onViewClicked method. unbind must be called once after the
 * constructor; it clears the fragment's fields and detaches the listeners.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class TabAskFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while the bindings are live; unbind sets it to null, and that null is how
     * a second unbind call is detected.
     */
    private TabAskFragment target;

    /**
     * References to the clickable views are kept here because unbind must reach them to remove
     * their listeners, even after the fragment's own fields have been cleared.
     */
    private View viewRlCity;
    private View viewRlWeather;
    private View viewRlGoodsTracking;
    private View viewRlFindLogistics;
    private View viewRlLoadingPlace;
    private View viewRlDischargePlace;
    private View viewRlDangerGoods;
    private View viewRlHighWay;
    private View viewTvSearch;

    /**
     * Every lookup is required, so the layout given as source must contain each id used below,
     * with a compatible view type. If any view is missing or has the wrong type, an exception is
     * thrown, and the fields bound before that point stay set.
     */
    @UiThread
    public TabAskFragment_ViewBinding(final TabAskFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only to build the error message when the id is not found;
        // it names both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.rl_city, "field 'mRlCity' and method 'onViewClicked'");
        // Casting is a separate step from the lookup because the same untyped view is needed again
        // below, to keep a reference and to attach the listener.
        target.mRlCity = Utils.castView(view, R.id.rl_city, "field 'mRlCity'", RelativeLayout.class);
        viewRlCity = view;
        // The debouncing listener filters out rapid repeated clicks before they reach the
        // fragment, so one tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share this one handler, so the fragment must tell them apart
                // by the id of v. A new clickable view needs a matching branch there.
                target.onViewClicked(v);
            }
        });
        // These views are only stored for the fragment to use; they get no listener, and unbind
        // needs no extra reference to them.
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_weather, "field 'mRlWeather' and method 'onViewClicked'");
        target.mRlWeather = Utils.castView(view, R.id.rl_weather, "field 'mRlWeather'", RelativeLayout.class);
        viewRlWeather = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
        target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
        target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
        target.mIvLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'mIvLine2'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mIvGoodsTracking = Utils.findRequiredViewAsType(source, R.id.iv_goods_tracking, "field 'mIvGoodsTracking'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_goods_tracking, "field 'mRlGoodsTracking' and method 'onViewClicked'");
        target.mRlGoodsTracking = Utils.castView(view, R.id.rl_goods_tracking, "field 'mRlGoodsTracking'", RelativeLayout.class);
        viewRlGoodsTracking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvLogistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'mIvLogistics'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_find_logistics, "field 'mRlFindLogistics' and method 'onViewClicked'");
        target.mRlFindLogistics = Utils.castView(view, R.id.rl_find_logistics, "field 'mRlFindLogistics'", RelativeLayout.class);
        viewRlFindLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_loading_place, "field 'mRlLoadingPlace' and method 'onViewClicked'");
        target.mRlLoadingPlace = Utils.castView(view, R.id.rl_loading_place, "field 'mRlLoadingPlace'", RelativeLayout.class);
        viewRlLoadingPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_discharge_place, "field 'mRlDischargePlace' and method 'onViewClicked'");
        target.mRlDischargePlace = Utils.castView(view, R.id.rl_discharge_place, "field 'mRlDischargePlace'", RelativeLayout.class);
        viewRlDischargePlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGoodWeight = Utils.findRequiredViewAsType(source, R.id.et_good_weight, "field 'mGoodWeight'", EditText.class);
        target.mIvIsDanger = Utils.findRequiredViewAsType(source, R.id.iv_is_danger, "field 'mIvIsDanger'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_danger_goods, "field 'mRlDangerGoods' and method 'onViewClicked'");
        target.mRlDangerGoods = Utils.castView(view, R.id.rl_danger_goods, "field 'mRlDangerGoods'", RelativeLayout.class);
        viewRlDangerGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvHighWay = Utils.findRequiredViewAsType(source, R.id.iv_high_way, "field 'mIvHighWay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_high_way, "field 'mRlHighWay' and method 'onViewClicked'");
        target.mRlHighWay = Utils.castView(view, R.id.rl_high_way, "field 'mRlHighWay'", RelativeLayout.class);
        viewRlHighWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search entry is a TextView rather than a RelativeLayout, but it is wired the same
        // way as the other clickable rows, so it goes through the same onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", TextView.class);
        target.mTvDisCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_dis_company_address, "field 'mTvDisCompanyAddress'", TextView.class);
        // The last of the non-clickable text fields bound from the same source layout; any new
        // field must be added here and cleared in unbind as well.
        target.mTvNothing2 = Utils.findRequiredViewAsType(source, R.id.tv_nothing2, "field 'mTvNothing2'", TextView.class);
    }

    /**
     * Call this when the fragment's view is torn down. It stops the fragment from keeping
     * references to views from a layout it no longer shows.
     */
    @Override
    @CallSuper
    public void unbind() {
        TabAskFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable for the clearing below, while the field is
        // nulled first so that a repeated call fails at the check above.
        this.target = null;

        // Each field set in the constructor is reset here; a field added there but not here would
        // keep its old view after unbinding.
        target.mRlCity = null;
        target.mTvCity = null;
        target.mRlWeather = null;
        target.mTvTemp = null;
        target.mIvWeather = null;
        target.mIvLine = null;
        target.mIvLine2 = null;
        target.mRootView = null;
        target.mIvBanner = null;
        target.mIvGoodsTracking = null;
        target.mRlGoodsTracking = null;
        target.mIvLogistics = null;
        target.mRlFindLogistics = null;
        target.mRlLoadingPlace = null;
        target.mRlDischargePlace = null;
        target.mGoodWeight = null;
        target.mIvIsDanger = null;
        target.mRlDangerGoods = null;
        target.mIvHighWay = null;
        target.mRlHighWay = null;
        target.mTvSearch = null;
        target.mTvCompanyAddress = null;
        target.mTvDisCompanyAddress = null;
        target.mTvNothing2 = null;

        // Removing the listener breaks the link from the view back to the fragment through the
        // anonymous listener. The view field is then nulled so this binding object drops the view
        // too.
        viewRlCity.setOnClickListener(null);
        viewRlCity = null;
        viewRlWeather.setOnClickListener(null);
        viewRlWeather = null;
        viewRlGoodsTracking.setOnClickListener(null);
        viewRlGoodsTracking = null;
        viewRlFindLogistics.setOnClickListener(null);
        viewRlFindLogistics = null;
        viewRlLoadingPlace.setOnClickListener(null);
        viewRlLoadingPlace = null;
        viewRlDischargePlace.setOnClickListener(null);
        viewRlDischargePlace = null;
        viewRlDangerGoods.setOnClickListener(null);
        viewRlDangerGoods = null;
        viewRlHighWay.setOnClickListener(null);
        viewRlHighWay = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
