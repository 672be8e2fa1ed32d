/*
 * Wires a LoginActivity to its inflated view. The constructor fills each of the seven view fields
 * by id and points the four clickable views (login, forgot password, quick register, back) at the
 * single onViewClicked(View), which tells them apart by id. The binding keeps its own reference to
 * each clickable view so that unbind can detach the listeners after the activity fields are
 * cleared. unbind may run only once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvLoginView;
    private View tvForgetPawView;
    private View tvFastRegistView;
    private View rlBackView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or the view has another type; the
        // quoted description names the field in the message.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        target.tablyOrder = Utils.findRequiredViewAsType(source, R.id.tably_order, "field 'tablyOrder'", TabLayout.class);
        target.vpLoghin = Utils.findRequiredViewAsType(source, R.id.vp_loghin, "field 'vpLoghin'", NoScrollViewPager.class);
        // findRequiredView followed by castView is used where a view needs both a field and a
        // click listener, so the uncast view can be kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        // Passing v lets onViewClicked switch on the id. The debouncing listener drops a repeat
        // click that comes before the first one is handled, so one tap on login posts one
        // LoginEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_paw, "field 'tvForgetPaw' and method 'onViewClicked'");
        target.tvForgetPaw = Utils.castView(view, R.id.tv_forget_paw, "field 'tvForgetPaw'", TextView.class);
        tvForgetPawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fast_regist, "field 'tvFastRegist' and method 'onViewClicked'");
        target.tvFastRegist = Utils.castView(view, R.id.tv_fast_regist, "field 'tvFastRegist'", TextView.class);
        tvFastRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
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
        LoginActivity target = this.target;
        // Clearing target up front makes a second call fail at once instead of touching fields
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.tablyOrder = null;
        target.vpLoghin = null;
        target.tvLogin = null;
        target.tvForgetPaw = null;
        target.tvFastRegist = null;
        target.mRlBack = null;

        // Each saved view loses its listener, which held the activity, and then the saved
        // reference is dropped.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvForgetPawView.setOnClickListener(null);
        tvForgetPawView = null;
        tvFastRegistView.setOnClickListener(null);
        tvFastRegistView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
