/*
 * Binds the views of the set-password layout to SetPassWordActivity's fields and sends taps on
 * both the back row and the submit button to the activity's onViewClicked(View), which switches on
 * the view id. Every lookup is required, so a layout that lacks any of these ids fails in the
 * constructor. unbind clears the seven fields and both listeners, and it may be called only once.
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

public class SetPassWordActivity_ViewBinding implements Unbinder {
    private SetPassWordActivity target;

    /**
     * Both clickable views are kept here so that unbind can detach their listeners separately from
     * the target's fields.
     */
    private View viewRlBack;
    private View viewTvRegister;

    @UiThread
    public SetPassWordActivity_ViewBinding(final SetPassWordActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.tv_binner_title = Utils.findRequiredViewAsType(source, R.id.tv_binner_title, "field 'tv_binner_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        viewRlBack = view;
        // Passes the clicked view through so that the activity's switch on its id can choose the
        // back action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSetPaw = Utils.findRequiredViewAsType(source, R.id.et_set_paw, "field 'mEtSetPaw'", EditText.class);
        target.mEtSetPawAgain = Utils.findRequiredViewAsType(source, R.id.et_set_paw_again, "field 'mEtSetPawAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegist' and method 'onViewClicked'");
        target.mTvRegist = Utils.castView(view, R.id.tv_register, "field 'mTvRegist'", TextView.class);
        viewTvRegister = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap on submit
        // reaches onViewClicked only once.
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
        SetPassWordActivity target = this.target;
        // Because target is cleared first, a repeated unbind throws here instead of nulling the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mTvPhoneNum = null;
        target.tv_binner_title = null;
        target.mRlBack = null;
        target.mEtSetPaw = null;
        target.mEtSetPawAgain = null;
        target.mTvRegist = null;

        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
    }
}
