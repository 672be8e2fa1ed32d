/*
 * Binds the views of RouteCheckActivity's layout into its fields and sends clicks on seven of them
 * to the activity's single onViewClicked(View) handler; unbind later undoes both. The constructor
 * looks up each view in source by id, and every lookup is required, so a missing view or one of
 * the wrong type fails at once with the quoted field description. The clickable views are also
 * kept in private fields so that unbind can detach their listeners after the activity's fields are
 * cleared. unbind may run only once, because a null target marks the bindings as already cleared.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telnonia.tmscustomer.R;

public class RouteCheckActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; after that it is null, and unbind uses that null to detect
     * a second call.
     */
    private RouteCheckActivity target;

    @UiThread
    public RouteCheckActivity_ViewBinding(RouteCheckActivity target, View source) {
        this.target = target;

        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        View view;
        // Lookup and cast are split so the same view instance can be stored in the field and also
        // receive a click listener; the message names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
        btnBackView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view here routes to this one handler, and it passes the view so
                // the activity can branch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_local, "field 'mIvBackLocal' and method 'onViewClicked'");
        target.mIvBackLocal = Utils.castView(view, R.id.iv_back_local, "field 'mIvBackLocal'", ImageView.class);
        ivBackLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shadow, "field 'mIvShadow' and method 'onViewClicked'");
        target.mIvShadow = Utils.castView(view, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
        ivShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The map view and the text views below are bound only as fields and get no click
        // listener, so unbind has nothing to detach for them.
        target.mBaiDuMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mBaiDuMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.ll_close, "field 'mLlClose' and method 'onViewClicked'");
        target.mLlClose = Utils.castView(view, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
        llCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEndPlace = Utils.findRequiredViewAsType(source, R.id.tv_end_place, "field 'mTvEndPlace'", TextView.class);
        target.mTvStartPlace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'mTvStartPlace'", TextView.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone_num, "field 'mIvPhoneNum' and method 'onViewClicked'");
        target.mIvPhoneNum = Utils.castView(view, R.id.iv_phone_num, "field 'mIvPhoneNum'", ImageView.class);
        ivPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum' and method 'onViewClicked'");
        target.mTvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        tvPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_open_title, "field 'mLlOpenTitle' and method 'onViewClicked'");
        target.mLlOpenTitle = Utils.castView(view, R.id.ll_open_title, "field 'mLlOpenTitle'", LinearLayout.class);
        llOpenTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLvCarRoute = Utils.findRequiredViewAsType(source, R.id.lv_car_route, "field 'mLvCarRoute'", ListView.class);
        target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteCheckActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any view is touched, so the binding no longer holds the
        // activity even if a later step throws.
        this.target = null;

        // Nulling the activity's fields drops its references to the inflated views; any use of
        // these fields after unbind will see null.
        target.mLlStatusBar = null;
        target.mBtnBack = null;
        target.mIvBackLocal = null;
        target.mIvShadow = null;
        target.mBaiDuMapView = null;
        target.mLlClose = null;
        target.mTvEndPlace = null;
        target.mTvStartPlace = null;
        target.mTvCarNum = null;
        target.mTvDriverName = null;
        target.mIvPhoneNum = null;
        target.mTvPhoneNum = null;
        target.mLlOpenTitle = null;
        target.mLvCarRoute = null;
        target.mLlOpen = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        ivBackLocalView.setOnClickListener(null);
        ivBackLocalView = null;

        ivShadowView.setOnClickListener(null);
        ivShadowView = null;

        llCloseView.setOnClickListener(null);
        llCloseView = null;

        ivPhoneNumView.setOnClickListener(null);
        ivPhoneNumView = null;

        tvPhoneNumView.setOnClickListener(null);
        tvPhoneNumView = null;

        llOpenTitleView.setOnClickListener(null);
        llOpenTitleView = null;
    }

    /**
     * These view fields are assigned only in the constructor and read only in unbind, to reach the
     * listeners that need removing.
     */
    private View btnBackView;

    private View ivBackLocalView;

    private View ivShadowView;

    private View llCloseView;

    private View ivPhoneNumView;

    private View tvPhoneNumView;

    private View llOpenTitleView;
}
