/*
 * Connects AddOrEditCarActivity's view fields to views found by id in the inflated layout. Clicks
 * on the back, type, save and plate-icon views go to onViewClicked through debounced listeners
 * that filter rapid repeat taps. unbind reverses this work: it clears the fields and removes the
 * four listeners, and it may run only once per instance.
 */
package com.telnonia.tmscustomer.activity;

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
import com.parkingwang.keyboard.view.InputView;

public class AddOrEditCarActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are already gone.
     */
    private AddOrEditCarActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are nulled.
     */
    private View backView;
    private View carTypeView;
    /**
     * This is the tv_search view, which the activity uses as its save button.
     */
    private View completeView;
    private View carNumIconView;

    @UiThread
    public AddOrEditCarActivity_ViewBinding(AddOrEditCarActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or has the wrong type. The
        // quoted text names the field in that error.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", InputView.class);
        // Clickable views are looked up once, cast into the target field, and kept in a member for
        // later listener removal.
        View view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        backView = view;
        // The listener forwards the clicked view, so onViewClicked tells the four views apart by
        // getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'mEtCarNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType' and method 'onViewClicked'");
        target.mTvCarType = Utils.castView(view, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
        carTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.tv_search, "field 'mTvComplete'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_car_num, "field 'mIvCarNum' and method 'onViewClicked'");
        target.mIvCarNum = Utils.castView(view, R.id.iv_car_num, "field 'mIvCarNum'", ImageView.class);
        carNumIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddOrEditCarActivity target = this.target;
        // A second call throws here, because target is nulled right after this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlStatusBar = null;
        target.mInputView = null;
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mEtCarNum = null;
        target.mTvCarType = null;
        target.mTvComplete = null;
        target.mIvCarNum = null;

        // Detaching the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        carTypeView.setOnClickListener(null);
        carTypeView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        carNumIconView.setOnClickListener(null);
        carNumIconView = null;
    }
}
