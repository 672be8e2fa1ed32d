/*
 * Shows the choice made after registration: skip authentication or start it. Both buttons first
 * call App's finishActivities; the auth button then opens AuthActivity with isFirst and
 * isFromRegister set to true. getLayoutView binds the views, sizes the status bar placeholder on
 * KitKat and later, and applies a white status bar with dark icons.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_not_auth)
    TextView mTvNotAuth;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_register_success, null);
        // Binding must come first because mLlStatusBar is only filled by it.
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        // ImmersionBar is configured after inflation, with a white status bar and dark font so the
        // icons stay readable.
        ImmersionBar.with(this).removeSupportAllView().statusBarColor(R.color.white).statusBarDarkFont(true).init();
        return view;
    }

    @Override
    public void initViews() {
    }

    @OnClick({R.id.tv_not_auth, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_not_auth:
                App.getInstance().finishActivities();
                break;
            case R.id.tv_auth:
                App.getInstance().finishActivities();
                // AuthActivity is told through both flags that it was reached straight from
                // registration.
                Intent intent = new Intent(this, AuthActivity.class);
                intent.putExtra("isFirst", true);
                intent.putExtra("isFromRegister", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
