/*
 * Connects RegisterActivity's eleven annotated fields to views found in the inflated layout.
 * Clicks on six of those views go to the activity's onViewClicked with the clicked view, and the
 * activity switches on its id. Each clickable view is also kept in a private field, because unbind
 * clears the activity's fields before it removes the listeners. unbind may run only once after
 * construction; it nulls every bound field and detaches every listener set here.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses it to detect a repeated call.
     */
    private RegisterActivity target;

    private View rlBackView;
    private View ivCheckIconView;
    private View tvGetCodeView;
    private View tvProtocolView;
    private View tvRegisterView;
    private View llSelectButtonView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until its posted
        // reset runs, so a rapid double tap is dispatched once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that take no clicks are found and cast in one step, and a view of the wrong type
        // throws with the field named.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_check_icon, "field 'mIvCheckIcon' and method 'onViewClicked'");
        target.mIvCheckIcon = Utils.castView(view, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
        ivCheckIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtDynamicCode = Utils.findRequiredViewAsType(source, R.id.et_dynamic_code, "field 'mEtDynamicCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_select_button, "field 'mIvSelectButton'", ImageView.class);
        // Binding goes by id, so the protocol link fills mTvProtocol even though the id and the
        // field name differ.
        view = Utils.findRequiredView(source, R.id.tv_hytwl_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
        target.mTvProtocol = Utils.castView(view, R.id.tv_hytwl_protocol, "field 'mTvProtocol'", TextView.class);
        tvProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegist' and method 'onViewClicked'");
        target.mTvRegist = Utils.castView(view, R.id.tv_register, "field 'mTvRegist'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_button, "field 'mLlSelectButton' and method 'onViewClicked'");
        target.mLlSelectButton = Utils.castView(view, R.id.ll_select_button, "field 'mLlSelectButton'", RelativeLayout.class);
        llSelectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The status bar placeholder is bound here, and getLayoutView uses it right after bind
        // returns.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of clearing already-nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlBack = null;
        target.mEtPhoneNum = null;
        target.mEtCheckCode = null;
        target.mIvCheckIcon = null;
        target.mEtDynamicCode = null;
        target.mTvGetCode = null;
        target.mIvSelectButton = null;
        target.mTvProtocol = null;
        target.mTvRegist = null;
        target.mLlSelectButton = null;
        target.mLlStatusBar = null;

        // Listeners are removed through the saved references, because the activity's fields were
        // nulled above.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        ivCheckIconView.setOnClickListener(null);
        ivCheckIconView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        llSelectButtonView.setOnClickListener(null);
        llSelectButtonView = null;
    }
}
