/*
 * Shows a tabbed list of invoices, with one tab per entry of the invoiceListFragment string array
 * and one InvoiceFragment page per tab. Each page is told its tab index through a "tabPosition"
 * argument. getLayoutView inflates the layout, binds the views with ButterKnife and sizes the
 * status-bar strip. initViews then builds the tabs and pager from those bound views, so it relies
 * on getLayoutView having run first. Page fragments are cached per position in the fragments map,
 * and onRelease undoes the binding.
 */
package com.telnonia.tmscustomer.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.fragment.InvoiceFragment;

import java.util.HashMap;

public class InvoiceListActivity extends BaseActivity {
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tl_invoice_list)
    TabLayout mTlInvoiceList;
    @BindView(R.id.vp_invoice_list)
    ViewPager mVpInvoiceList;
    private Unbinder unbinder;
    private String[] titles;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_invoice_list, null);
        unbinder = ButterKnife.bind(this, view);
        // The strip is visible only from KitKat on, where it also gets the height from
        // getStatusBarHeight(); on older versions it is GONE and its layout height is left as it
        // is.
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
        // titles must be set before setAdapter, because getCount and getPageTitle read it; its
        // length fixes the page count, so three entries give positions 0 to 2.
        titles = getResources().getStringArray(R.array.invoiceListFragment);
        for (String str : titles) {
            mTlInvoiceList.addTab(mTlInvoiceList.newTab().setText(str));
        }
        mVpInvoiceList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = getFragment(position);
                Bundle bundle = new Bundle();
                // The fragment reads its tab index from this key, so page 1 receives tabPosition
                // 1.
                bundle.putInt("tabPosition", position);
                fragment.setArguments(bundle);
                return fragment;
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
        // Links the tab strip and the pager so that selecting either one moves the other; tab
        // labels come from getPageTitle.
        mTlInvoiceList.setupWithViewPager(mVpInvoiceList);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    public HashMap<Integer, Fragment> fragments;

    /**
     * Returns the cached fragment for a position, or creates, stores and returns a new
     * InvoiceFragment; the map is created on first use, so asking twice for position 1 yields the
     * same instance.
     */
    public Fragment getFragment(int position) {
        if (null == fragments) fragments = new HashMap<>();
        if (null != fragments.get(position))
            return fragments.get(position);
        InvoiceFragment fragment = new InvoiceFragment();
        fragments.put(position, fragment);
        return fragment;
    }
}
