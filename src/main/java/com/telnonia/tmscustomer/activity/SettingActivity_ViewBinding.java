/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each view by id in
 * source and stores it in the matching activity field. For the back, auth, base-info,
 * change-password and logout views it also installs a listener that forwards every tap to the
 * activity's single onViewClicked handler. unbind undoes this exactly once: it clears the
 * activity's fields and detaches the listeners, and a second call throws. The constructor is
 * marked for the UI thread and must run before the activity reads those fields.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there is what detects a repeated call.
     */
    private SettingActivity target;

    /**
     * The clickable views are kept here, apart from the activity's typed fields, so unbind can
     * still reach them to detach listeners after it has nulled the activity fields.
     */
    private View rlBackView;
    private View rlAuthView;
    private View rlBaseInfoView;
    private View rlChangePswView;
    private View tvLogoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, quoting the description string, when the id is missing
        // from source or the view is not a LinearLayout, so a mismatched layout fails at bind time
        // rather than later.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind replaces the listener with null. DebouncingOnClickListener drops further taps
        // that arrive before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'mTvAuthStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth, "field 'mRlAuth' and method 'onViewClicked'");
        target.mRlAuth = Utils.castView(view, R.id.rl_auth, "field 'mRlAuth'", RelativeLayout.class);
        rlAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_base_info, "field 'mRlBaseInfo' and method 'onViewClicked'");
        target.mRlBaseInfo = Utils.castView(view, R.id.rl_base_info, "field 'mRlBaseInfo'", RelativeLayout.class);
        rlBaseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_psw, "field 'mRlChangePsw' and method 'onViewClicked'");
        target.mRlChangePsw = Utils.castView(view, R.id.rl_change_psw, "field 'mRlChangePsw'", RelativeLayout.class);
        rlChangePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it
        // before doing anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mTvAuthStatus = null;
        target.mRlAuth = null;
        target.mRlBaseInfo = null;
        target.mRlChangePsw = null;
        target.mTvLogout = null;

        // Removing each listener drops its captured reference to the activity; without this, a
        // view that outlives the activity would keep it in memory.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlAuthView.setOnClickListener(null);
        rlAuthView = null;
        rlBaseInfoView.setOnClickListener(null);
        rlBaseInfoView = null;
        rlChangePswView.setOnClickListener(null);
        rlChangePswView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
