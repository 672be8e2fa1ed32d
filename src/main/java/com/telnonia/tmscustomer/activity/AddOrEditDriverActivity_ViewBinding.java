/*
 * Connects AddOrEditDriverActivity's fields to views found by id in the inflated layout and routes
 * debounced clicks on the back and complete views to onViewClicked. unbind clears the fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class AddOrEditDriverActivity_ViewBinding implements Unbinder {
    private AddOrEditDriverActivity target;

    /**
     * Kept so unbind can remove both listeners after the fields are cleared.
     */
    private View backView;
    private View completeView;

    @UiThread
    public AddOrEditDriverActivity_ViewBinding(AddOrEditDriverActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or of another type. The quoted text names the
        // field in that message.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtDiverName = Utils.findRequiredViewAsType(source, R.id.et_diver_name, "field 'mEtDiverName'", EditText.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'mEtIdNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        completeView = view;
        // onViewClicked switches on the view id to tell back apart from complete.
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
        AddOrEditDriverActivity target = this.target;
        // target is nulled just after this check, so a repeat call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mEtDiverName = null;
        target.mEtPhoneNum = null;
        target.mEtIdNum = null;
        target.mTvComplete = null;

        // Detaching the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
