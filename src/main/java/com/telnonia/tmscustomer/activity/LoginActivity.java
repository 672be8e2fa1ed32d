/*
 * Hosts the login screen: a tab strip over a pager with a password-login page and a phone-login
 * page, plus buttons for logging in, password recovery, registration and going back. getLayoutView
 * inflates and binds the views and sizes the status-bar strip. initViews then clears the tabs,
 * loads the titles and attaches the pager, all of which need the bound views. The login button
 * does not log in by itself; it posts a LoginEvent on the default EventBus for whoever subscribes.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.event.LoginEvent;
import com.telnonia.tmscustomer.fragment.PhoneLoginFragment;
import com.telnonia.tmscustomer.fragment.PswLoginFragment;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    private Unbinder unbinder;
    @BindView(R.id.tably_order)
    TabLayout tablyOrder;
    @BindView(R.id.vp_loghin)
    NoScrollViewPager vpLoghin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_paw)
    TextView tvForgetPaw;
    @BindView(R.id.tv_fast_regist)
    TextView tvFastRegist;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    private String[] titles;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_login, null);
        unbinder = ButterKnife.bind(this, view);
        // The strip is visible and sized to getStatusBarHeight() from KitKat on, and GONE before
        // that.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void onRelease() {
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        //初始化数据
        initTabs();
        setupViewPager();
    }

    private void initTabs() {
        // Removing the tabs and listeners first keeps a repeated call from stacking duplicates;
        // titles must be loaded before setupViewPager, because its adapter reads it.
        tablyOrder.removeAllTabs();
        tablyOrder.clearOnTabSelectedListeners();
        titles = getResources().getStringArray(R.array.loginActivity);
    }

    private void setupViewPager() {
        vpLoghin.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the password page and every other position gives a phone page,
                // so with two titles the pages are password then phone, and a third title would
                // add a second phone page. Each call makes a new instance because the state
                // adapter may drop pages and recreate them.
                if (position==0) {
                    return new PswLoginFragment();
                } else {
                    return new PhoneLoginFragment();
                }
            }


            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tablyOrder.setupWithViewPager(vpLoghin);

    }

    @OnClick({R.id.tv_login, R.id.tv_forget_paw, R.id.tv_fast_regist, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                EventBus.getDefault().post(new LoginEvent());
                break;
            case R.id.tv_forget_paw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.tv_fast_regist:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.rl_back:
                // hideKeyboard runs before finish() closes the screen.
                hideKeyboard();
                finish();
                break;
        }
    }
}
