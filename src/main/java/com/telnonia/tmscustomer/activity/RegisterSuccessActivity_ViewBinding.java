/*
 * Binds RegisterSuccessActivity's status bar placeholder and two buttons from the inflated layout.
 * Clicks on both buttons go to onViewClicked with the clicked view. Each clickable view is also
 * held privately, so unbind can detach its listener after the activity's fields have been cleared.
 * unbind must be called at most once.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    private View tvNotAuthView;
    private View tvAuthView;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws, with the field named in the message.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_not_auth, "field 'mTvNotAuth' and method 'onViewClicked'");
        target.mTvNotAuth = Utils.castView(view, R.id.tv_not_auth, "field 'mTvNotAuth'", TextView.class);
        tvNotAuthView = view;
        // Debouncing means that of two near-simultaneous taps, such as both buttons at once, only
        // the first is dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth, "field 'mTvAuth' and method 'onViewClicked'");
        target.mTvAuth = Utils.castView(view, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
        tvAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        // A repeated unbind throws here, before anything is cleared a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mTvNotAuth = null;
        target.mTvAuth = null;

        // Listeners are detached through the saved views, since the activity's fields are already
        // null at this point.
        tvNotAuthView.setOnClickListener(null);
        tvNotAuthView = null;
        tvAuthView.setOnClickListener(null);
        tvAuthView = null;
    }
}
