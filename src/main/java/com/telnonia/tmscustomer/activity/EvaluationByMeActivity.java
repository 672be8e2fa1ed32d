/*
 * Builds a screen with a tab strip above a ViewPager, with one page for each entry of the
 * evaluationByMe string array. getLayoutView inflates the layout, binds the views and sizes the
 * status bar spacer. initViews then fills the pager with EvaluationByMeFragment pages and gives
 * the MagicIndicator a navigator with the same title count. Tab taps move the pager, and the
 * pager's page change callbacks are forwarded to the indicator so its underline and title colors
 * follow swipes.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.fragment.EvaluationByMeFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 自己评价给别人的评价
 */
public class EvaluationByMeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabLayout)
    MagicIndicator mTabLayout;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    /**
     * Attached to the tab strip in initViews; a title tap tells it the selected index before the
     * pager moves.
     */
    private FragmentContainerHelper pagerHelper = new FragmentContainerHelper();
    /**
     * Loaded once and shared by the pager adapter and the navigator adapter, so both report the
     * same page count.
     */
    private String[] titles;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_evaluation_by_mine, null);
        // Binding must come before the spacer is touched, since mLlStatusBar is null until then.
        ButterKnife.bind(this, view);
        // On API 19 and up the spacer is shown and given the status bar height so content starts
        // below the bar; on older versions it takes no space.
        mLlStatusBar.setVisibility(android.os.Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initViews() {
        // The null check keeps a repeated initViews call from reloading the array.
        if (titles == null) titles = getResources().getStringArray(R.array.evaluationByMe);
        // Uses views bound in getLayoutView, so that method must have run first.
        mVpOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new fragment whose only argument is its index; with a
                // three-entry array the fragments receive positions 0, 1 and 2.
                Fragment fragment = new EvaluationByMeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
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
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        mVpOrder.setBackgroundColor(Color.WHITE);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color transition view blends from black_text to red_tms_customer as its page
                // scrolls into focus.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black_text));
                titleView.setSelectedColor((getResources().getColor(R.color.red_tms_customer)));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(view -> {
                    // The index is captured per title, and the helper is updated before the pager
                    // moves so the indicator marks the tapped tab.
                    pagerHelper.handlePageSelected(index);
                    mVpOrder.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(App.getInstance(), R.color.red_tms_customer));
                // MODE_EXACTLY draws the underline at the fixed 42dp width set below rather than
                // at the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dimen_42dp));
                linePagerIndicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Done after setNavigator, so the indicator already has its navigator when the helper is
        // attached.
        pagerHelper.attachMagicIndicator(mTabLayout);
        // Swipes bypass the title click handler, so every scroll, selection and state change is
        // forwarded to keep the indicator aligned with the pager.
        mVpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * EvaluationByMeActivity_ViewBinding calls this with no view argument, because only the back
     * row uses it.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
