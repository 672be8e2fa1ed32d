/*
 * Shows address lists in tabs, with one UserAddressFragment for each title in the
 * userAddressActivity string array, plus a header button that toggles edit mode on the current
 * tab's fragment. getLayoutView inflates and binds the views and sizes the status-bar spacer.
 * initViews then reads the stored customer and user ids and either starts the password login
 * screen or builds the pager. The fragments map, keyed by tab position, is shared by the adapter,
 * the page listener and the click handler, so the button label can follow the current fragment's
 * editing state. setEditVisible lets callers show or hide that button.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.fragment.UserAddressFragment;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.util.HashMap;

public class UserAddressActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_edit_address)
    TextView mTvEditAddress;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private String customerId;
    private String userId;
    private String[] tabTitles;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_user_address, null);
        // Binding has to come first, because the status bar code below reads mLlStatusBar.
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        // On API 19 and later the spacer takes the status bar's height so the content starts below
        // it; on earlier versions it is GONE and takes no space.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {
        customerId = SpUtils.getString(this, "customer_id", null);
        userId = SpUtils.getString(this, "user_id", null);
        // Without a stored customer and user id the login screen is started and the pager is never
        // set up, so fragments stays empty.
        if (StringUtils.isEmpty(customerId) || StringUtils.isEmpty(userId)) {
            startActivity(new Intent(this, LoginByPswActivity.class));
        } else {
            setupViewPager();
        }
    }

    /**
     * Read from the launching intent, defaulting to false, and copied into the arguments of each
     * fragment created afterwards.
     */
    private boolean isFromInvoice;

    /**
     * Maps tab position to fragment. getFragment adds newly created fragments, and instantiateItem
     * overwrites entries with the instances the pager actually uses.
     */
    private HashMap<Integer, UserAddressFragment> fragments = new HashMap<>();

    private void setupViewPager() {
        // Must be read before the adapter is set, because getFragment copies it into every new
        // fragment's arguments.
        isFromInvoice = getIntent().getBooleanExtra("isFromInvoice", false);
        tabTitles = getResources().getStringArray(R.array.userAddressActivity);
        for (String tabTitle : tabTitles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle));
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // super returns the fragment the FragmentManager already holds for this position
                // when there is one, such as one restored after recreation. Recording it keeps the
                // map pointing at the live instance rather than an unattached one from
                // getFragment.
                if (item instanceof UserAddressFragment) {
                    fragments.put(position, (UserAddressFragment) item);
                }
                return item;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the current item; if that tab's fragment was never instantiated, the
                // label is left as it was. If the fragment is editing the label becomes 取消,
                // otherwise 管理.
                UserAddressFragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment != null) {
                    mTvEditAddress.setText(fragment.isEditing() ? "取消" : "管理");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Returns the cached fragment for a position. Otherwise it creates one whose arguments carry
     * addressType equal to the tab index (0 for the first tab, 1 for the second) and
     * isFromInvoice, caches it and returns it.
     */
    private Fragment getFragment(int position) {
        if (fragments == null) fragments = new HashMap<>();
        if (fragments.get(position) != null) {
            return fragments.get(position);
        } else {
            UserAddressFragment fragment = new UserAddressFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("addressType", position);
            bundle.putBoolean("isFromInvoice", isFromInvoice);
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_edit_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_edit_address:
                // If setupViewPager did not run, fragments has no entry and the tap is ignored.
                UserAddressFragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment == null) {
                    break;
                }
                // The label is chosen from the state before switchEditMode toggles it. A fragment
                // that was editing leaves edit mode and the button reads 管理; one that was not
                // editing enters it and the button reads 取消.
                mTvEditAddress.setText(fragment.isEditing() ? "管理" : "取消");
                fragment.switchEditMode();
                break;
        }
    }

    public void setEditVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift when
        // it is hidden.
        mTvEditAddress.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
