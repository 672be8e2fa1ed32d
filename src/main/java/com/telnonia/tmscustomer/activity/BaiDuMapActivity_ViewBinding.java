/*
 * Looks up the map screen's views in a source view tree, stores them in fields of a
 * BaiDuMapActivity, and sends clicks on the back, local-city and complete views to its
 * onViewClicked. unbind reverses all of this. The constructor has to run on the UI thread before
 * the activity reads those fields. unbind works only once, because a second call finds target null
 * and throws. The three clickable views are also kept in this object's own fields, so their
 * listeners can still be removed after the activity's fields have been nulled.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telnonia.tmscustomer.R;

public class BaiDuMapActivity_ViewBinding implements Unbinder {
    private BaiDuMapActivity target;

    /**
     * Holds the clickable views apart from the activity's fields, so unbind can still reach them
     * to detach listeners.
     */
    private View rlBackView;
    private View tvLocalCityView;
    private View tvCompeteleView;

    @UiThread
    public BaiDuMapActivity_ViewBinding(BaiDuMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        // For clickable views, the view is first found as a plain View, then cast for the field,
        // and the same instance is kept here for listener removal.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread has run, so a very fast double tap reaches onViewClicked once. All three
        // listeners call the same method and pass the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSearchPlace = Utils.findRequiredViewAsType(source, R.id.et_search_place, "field 'mEtSearchPlace'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_local_city, "field 'mTvLocalCity' and method 'onViewClicked'");
        target.mTvLocalCity = Utils.castView(view, R.id.tv_local_city, "field 'mTvLocalCity'", TextView.class);
        tvLocalCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The MapView must be present in the layout under baidu_map, or binding fails here.
        target.mBaiduMap = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mBaiduMap'", MapView.class);
        target.mRvCommonAddress = Utils.findRequiredViewAsType(source, R.id.rv_common_address, "field 'mRvCommonAddress'", RecyclerView.class);
        target.mRlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'mRlSearchView'", LinearLayout.class);
        target.ll_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'll_nothing'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_competele, "field 'mTvCompetele' and method 'onViewClicked'");
        target.mTvCompetele = Utils.castView(view, R.id.tv_competele, "field 'mTvCompetele'", TextView.class);
        tvCompeteleView = view;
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
        BaiDuMapActivity target = this.target;
        // A repeated unbind fails here instead of nulling everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.rlRootView = null;
        target.mRlBack = null;
        target.mEtSearchPlace = null;
        target.mTvLocalCity = null;
        target.mBaiduMap = null;
        target.mRvCommonAddress = null;
        target.mRlSearchView = null;
        target.ll_nothing = null;
        target.mTvCompetele = null;

        // Each anonymous listener captured target, so removing it cuts the view's last reference
        // back to the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvLocalCityView.setOnClickListener(null);
        tvLocalCityView = null;
        tvCompeteleView.setOnClickListener(null);
        tvCompeteleView = null;
    }
}
