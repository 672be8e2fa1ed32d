/*
 * Finds the base-info screen's views in a source view tree, assigns them to BaseInfoActivity's
 * fields, and sends clicks on five rows to its onViewClicked. The activity's switch on view id
 * decides what each click does. unbind nulls every field and removes every listener, and a second
 * call throws because target is already null.
 */
package com.telnonia.tmscustomer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonia.tmscustomer.R;

public class BaseInfoActivity_ViewBinding implements Unbinder {
    private BaseInfoActivity target;

    /**
     * The five clickable views are kept here so unbind can detach their listeners after the
     * activity's own fields are cleared.
     */
    private View rlBackView;
    private View rlUserIconView;
    private View rlGenderView;
    private View rlChangeEmailView;
    private View rlChangeQqView;

    /**
     * Must run on the UI thread, and before the activity reads any bound field. The ids used here
     * match the annotations on BaseInfoActivity.
     */
    @UiThread
    public BaseInfoActivity_ViewBinding(BaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if an id is missing from source or the view is not of the given class. The quoted
        // text names the field in that error.
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // Repeat clicks are ignored until a re-enable posted to the main thread has run. Every row
        // passes the clicked view to the same onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_icon, "field 'mRlUserIcon' and method 'onViewClicked'");
        target.mRlUserIcon = Utils.castView(view, R.id.rl_user_icon, "field 'mRlUserIcon'", RelativeLayout.class);
        rlUserIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_gender, "field 'mRlGender' and method 'onViewClicked'");
        target.mRlGender = Utils.castView(view, R.id.rl_gender, "field 'mRlGender'", RelativeLayout.class);
        rlGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_email, "field 'mRlChangeEmail' and method 'onViewClicked'");
        target.mRlChangeEmail = Utils.castView(view, R.id.rl_change_email, "field 'mRlChangeEmail'", RelativeLayout.class);
        rlChangeEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_qq, "field 'mRlChangeQq' and method 'onViewClicked'");
        target.mRlChangeQq = Utils.castView(view, R.id.rl_change_qq, "field 'mRlChangeQq'", RelativeLayout.class);
        rlChangeQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseInfoActivity target = this.target;
        // A repeated unbind fails here instead of nulling everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStatusBar = null;
        target.mRlBack = null;
        target.mIvUserIcon = null;
        target.mRlUserIcon = null;
        target.mTvUserPhone = null;
        target.mTvGender = null;
        target.mRlGender = null;
        target.mRlChangeEmail = null;
        target.mRlChangeQq = null;
        target.mTvEmail = null;
        target.mTvQq = null;

        // Each anonymous listener holds target, so removing it from the view cuts the view's path
        // back to the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlUserIconView.setOnClickListener(null);
        rlUserIconView = null;
        rlGenderView.setOnClickListener(null);
        rlGenderView = null;
        rlChangeEmailView.setOnClickListener(null);
        rlChangeEmailView = null;
        rlChangeQqView.setOnClickListener(null);
        rlChangeQqView = null;
    }
}
