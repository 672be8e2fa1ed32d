/*
 * Connects the order-creation fragment's fields to views in its inflated layout, and sends taps on
 * fifteen of those views to the fragment's single onViewClicked handler. The constructor finds
 * each view by id under source, checks its type and stores it in the fragment's field. For each
 * clickable view it also keeps its own reference, so that unbind can detach the listener later.
 * unbind is meant to follow construction exactly once: it nulls the fragment's view fields,
 * removes the listeners, and throws if it is called again.
 */
package com.telnonia.tmscustomer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class CreateOrder4CarTrackingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it becomes null once unbind runs, and that null is how
     * a repeated unbind is detected.
     */
    private CreateOrder4CarTrackingFragment target;

    /**
     * Each of these fields holds one view that got a click listener, so that unbind can still
     * reach the view after the fragment's own field has been nulled. Views bound without a
     * listener get no field here.
     */
    private View rlBackView;
    private View tvStartPlaceView;
    private View ivStartPlaceView;
    private View tvEndPlaceView;
    private View ivEndPlaceView;
    private View tvCarNumView;
    private View ivCarNumView;
    private View tvDriverPhoneNumView;
    private View ivDriverPhoneNumView;
    private View ivSelectFromPhoneView;
    private View ivAddPhoneNumView;
    private View ivDelPhoneNum2View;
    private View ivDelPhoneNum3View;
    private View btnCompleteView;
    private View tvChooseReceiveView;

    /**
     * Must run on the main thread because it installs listeners on views. Every id below has to
     * exist under source, or construction stops at the first one that is missing.
     */
    @UiThread
    public CreateOrder4CarTrackingFragment_ViewBinding(final CreateOrder4CarTrackingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source, and
        // puts this description into the message. A layout without the back view therefore fails
        // here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout and throws, naming the field, if
        // the layout declares a different type.
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        // Kept apart from target.mRlBack because unbind nulls the fragment's field first and still
        // needs the view to remove its listener.
        rlBackView = view;
        // A debouncing listener drops any further click, on this or any other debounced view,
        // until the main thread runs its next posted task. This keeps a quick double tap from
        // calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this one handler, and the fragment tells them apart
                // by the id of v, which is the view that was tapped.
                target.onViewClicked(v);
            }
        });
        // The start place text and its icon both call onViewClicked, which gives two tap targets
        // for the same row. The same text and icon pairing repeats for the end place, the car
        // number and the driver phone.
        view = Utils.findRequiredView(source, R.id.tv_start_place, "field 'mTvStartPlace' and method 'onViewClicked'");
        target.mTvStartPlace = Utils.castView(view, R.id.tv_start_place, "field 'mTvStartPlace'", TextView.class);
        tvStartPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_place, "field 'mIvStartPlace' and method 'onViewClicked'");
        target.mIvStartPlace = Utils.castView(view, R.id.iv_start_place, "field 'mIvStartPlace'", ImageView.class);
        ivStartPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_place, "field 'mTvEndPlace' and method 'onViewClicked'");
        target.mTvEndPlace = Utils.castView(view, R.id.tv_end_place, "field 'mTvEndPlace'", TextView.class);
        tvEndPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_end_place, "field 'mIvEndPlace' and method 'onViewClicked'");
        target.mIvEndPlace = Utils.castView(view, R.id.iv_end_place, "field 'mIvEndPlace'", ImageView.class);
        ivEndPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that only need a field and no listener.
        target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_car_num, "field 'mTvCarNum' and method 'onViewClicked'");
        target.mTvCarNum = Utils.castView(view, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        tvCarNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_car_num, "field 'mIvCarNum' and method 'onViewClicked'");
        target.mIvCarNum = Utils.castView(view, R.id.iv_car_num, "field 'mIvCarNum'", ImageView.class);
        ivCarNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_driver_phone_num, "field 'mTvDriverPhoneNum' and method 'onViewClicked'");
        target.mTvDriverPhoneNum = Utils.castView(view, R.id.tv_driver_phone_num, "field 'mTvDriverPhoneNum'", TextView.class);
        tvDriverPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driver_phone_num, "field 'mIvDriverPhoneNum' and method 'onViewClicked'");
        target.mIvDriverPhoneNum = Utils.castView(view, R.id.iv_driver_phone_num, "field 'mIvDriverPhoneNum'", ImageView.class);
        ivDriverPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", EditText.class);
        target.mEtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.et_goods_weight, "field 'mEtGoodsWeight'", EditText.class);
        target.mEtSearchPhoneNum1 = Utils.findRequiredViewAsType(source, R.id.et_search_phone_num_1, "field 'mEtSearchPhoneNum1'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_select_from_phone, "field 'mIvSelectFromPhone' and method 'onViewClicked'");
        target.mIvSelectFromPhone = Utils.castView(view, R.id.iv_select_from_phone, "field 'mIvSelectFromPhone'", ImageView.class);
        ivSelectFromPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_phone_num, "field 'mIvAddPhoneNum' and method 'onViewClicked'");
        target.mIvAddPhoneNum = Utils.castView(view, R.id.iv_add_phone_num, "field 'mIvAddPhoneNum'", ImageView.class);
        ivAddPhoneNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The second and third phone rows each bind an input, a delete icon with a listener and a
        // LinearLayout container for the whole row.
        target.mEtSearchPhoneNum2 = Utils.findRequiredViewAsType(source, R.id.et_search_phone_num_2, "field 'mEtSearchPhoneNum2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_phone_num_2, "field 'mIvDelPhoneNum2' and method 'onViewClicked'");
        target.mIvDelPhoneNum2 = Utils.castView(view, R.id.iv_del_phone_num_2, "field 'mIvDelPhoneNum2'", ImageView.class);
        ivDelPhoneNum2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchPhoneNum2 = Utils.findRequiredViewAsType(source, R.id.search_phone_num_2, "field 'mSearchPhoneNum2'", LinearLayout.class);
        target.mEtSearchPhoneNum3 = Utils.findRequiredViewAsType(source, R.id.et_search_phone_num_3, "field 'mEtSearchPhoneNum3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_phone_num_3, "field 'mIvDelPhoneNum3' and method 'onViewClicked'");
        target.mIvDelPhoneNum3 = Utils.castView(view, R.id.iv_del_phone_num_3, "field 'mIvDelPhoneNum3'", ImageView.class);
        ivDelPhoneNum3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchPhoneNum3 = Utils.findRequiredViewAsType(source, R.id.search_phone_num_3, "field 'mSearchPhoneNum3'", LinearLayout.class);
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
        target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // The tv_choose_receive id is checked against LinearLayout here. castView succeeds only if
        // the layout declares that view as a LinearLayout or a subclass, whatever its id prefix
        // suggests.
        view = Utils.findRequiredView(source, R.id.tv_choose_receive, "field 'mLlChooseReceive' and method 'onViewClicked'");
        target.mLlChooseReceive = Utils.castView(view, R.id.tv_choose_receive, "field 'mLlChooseReceive'", LinearLayout.class);
        tvChooseReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The order of lookups only decides which missing id is reported first, because
        // construction stops at the first failure.
        target.mEtReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'mEtReceiveName'", EditText.class);
        target.mEtReceivePhone = Utils.findRequiredViewAsType(source, R.id.et_receive_phone, "field 'mEtReceivePhone'", EditText.class);
    }

    /**
     * Takes target into a local and clears the field before doing any work, so a second call hits
     * the guard. It then nulls every view field of the fragment and finally detaches the
     * listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateOrder4CarTrackingFragment target = this.target;
        // Makes unbind single-use: a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these fields gets null. The fragment instance
        // then no longer holds views from the released layout.
        target.mRlBack = null;
        target.mTvStartPlace = null;
        target.mIvStartPlace = null;
        target.mTvEndPlace = null;
        target.mIvEndPlace = null;
        target.mEtCompanyName = null;
        target.mTvCarNum = null;
        target.mIvCarNum = null;
        target.mTvDriverPhoneNum = null;
        target.mIvDriverPhoneNum = null;
        target.mEtGoodsName = null;
        target.mEtGoodsWeight = null;
        target.mEtSearchPhoneNum1 = null;
        target.mIvSelectFromPhone = null;
        target.mIvAddPhoneNum = null;
        target.mEtSearchPhoneNum2 = null;
        target.mIvDelPhoneNum2 = null;
        target.mSearchPhoneNum2 = null;
        target.mEtSearchPhoneNum3 = null;
        target.mIvDelPhoneNum3 = null;
        target.mSearchPhoneNum3 = null;
        target.mRemarks = null;
        target.mBtnComplete = null;
        target.mRootView = null;
        target.mNestedScrollView = null;
        target.mLlChooseReceive = null;
        target.mEtReceiveName = null;
        target.mEtReceivePhone = null;

        // Each listener captures target, so clearing it stops the view from keeping the fragment
        // reachable. The view itself is untouched; only this binding's reference to it is dropped.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvStartPlaceView.setOnClickListener(null);
        tvStartPlaceView = null;
        ivStartPlaceView.setOnClickListener(null);
        ivStartPlaceView = null;
        tvEndPlaceView.setOnClickListener(null);
        tvEndPlaceView = null;
        ivEndPlaceView.setOnClickListener(null);
        ivEndPlaceView = null;
        tvCarNumView.setOnClickListener(null);
        tvCarNumView = null;
        ivCarNumView.setOnClickListener(null);
        ivCarNumView = null;
        tvDriverPhoneNumView.setOnClickListener(null);
        tvDriverPhoneNumView = null;
        ivDriverPhoneNumView.setOnClickListener(null);
        ivDriverPhoneNumView = null;
        ivSelectFromPhoneView.setOnClickListener(null);
        ivSelectFromPhoneView = null;
        ivAddPhoneNumView.setOnClickListener(null);
        ivAddPhoneNumView = null;
        ivDelPhoneNum2View.setOnClickListener(null);
        ivDelPhoneNum2View = null;
        ivDelPhoneNum3View.setOnClickListener(null);
        ivDelPhoneNum3View = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
        tvChooseReceiveView.setOnClickListener(null);
        tvChooseReceiveView = null;
    }
}
