/*
 * Hosts the quote-history tabs: one tab per entry in the quote_history string array, each page a
 * QuoteHistoryFragment that gets its index through a "position" argument. The launching intent can
 * choose the starting tab with "tabPosition", which defaults to the first tab.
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

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.fragment.QuoteHistoryFragment;

public class QuoteHistoryActivity extends BaseActivity {
	@BindView(R.id.ll_status_bar)
	LinearLayout mLlStatusBar;
	@BindView(R.id.rl_back)
	RelativeLayout mRlBack;
	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	private String[] tabTitles;

	@Override
	public View getLayoutView() {
		View layout = View.inflate(this, R.layout.activity_quote_history, null);
		// The binder returned here is not stored, so this activity has no unbind step.
		ButterKnife.bind(this, layout);
		mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				? View.VISIBLE : View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams barParams = mLlStatusBar.getLayoutParams();
			barParams.height = getStatusBarHeight();
			mLlStatusBar.setLayoutParams(barParams);
		}
		return layout;
	}

	@Override
	public void initViews() {
		// An out-of-range value is clamped by ViewPager.setCurrentItem to the available pages.
		int tabPosition = getIntent().getIntExtra("tabPosition", 0);
		// Loaded before the adapter is set, because getCount and getPageTitle read this array.
		tabTitles = getResources().getStringArray(R.array.quote_history);
		for (String title : tabTitles) {
			mTabLayout.addTab(mTabLayout.newTab().setText(title));
		}
		// FragmentPagerAdapter calls getItem only when no fragment for that position exists yet in
		// the fragment manager.
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				QuoteHistoryFragment quoteHistoryFragment = new QuoteHistoryFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				quoteHistoryFragment.setArguments(bundle);
				return quoteHistoryFragment;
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
		// setupWithViewPager rebuilds the tabs from getPageTitle, replacing the ones added in the
		// loop above.
		mTabLayout.setupWithViewPager(mViewPager);
		// Selecting after linking keeps the tab indicator in step with the page; for example,
		// tabPosition 1 opens the second tab.
		mViewPager.setCurrentItem(tabPosition);
	}

	@OnClick(R.id.rl_back)
	public void onViewClicked() {
		finish();
	}
}
