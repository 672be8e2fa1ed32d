/*
 * Hosts three tabs (order creation, waybill and carriage control) in a ViewPager whose pages come
 * from a lazily filled fragment cache. A bottom bar of icon and label pairs is kept in step with
 * the current page. Bar taps and the sticky event requesting the waybill page both go through
 * switchTab. switchTab sends users with no stored token to the login screen for any tab except the
 * first. Registration happens while inflating, so the sticky event can arrive before initViews
 * sets initialized. jumpToWayBillPending holds that request until initViews applies it.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.NotifyJump2MyWayBillBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.fragment.CarriageControlFragment;
import com.telnonia.tmscustomer.fragment.CreateOrder4CarTrackingFragment;
import com.telnonia.tmscustomer.fragment.WayBillFragment;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTrackingActivity extends BaseActivity {

    @BindView(R.id.iv_create_order)
    ImageView mIvCreateOrder;
    @BindView(R.id.tv_create_order)
    TextView mTvCreateOrder;
    @BindView(R.id.ll_create_order)
    LinearLayout mLlCreateOrder;
    @BindView(R.id.iv_way_bill)
    ImageView mIvWayBill;
    @BindView(R.id.tv_way_bill)
    TextView mTvWayBill;
    @BindView(R.id.ll_way_bill)
    LinearLayout mLlWayBill;
    @BindView(R.id.iv_carriage_control)
    ImageView mIvCarriageControl;
    @BindView(R.id.tv_carriage_control)
    TextView mTvCarriageControl;
    @BindView(R.id.ll_carriage_control)
    LinearLayout mLlCarriageControl;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;
    @BindView(R.id.vp_home_activity)
    NoScrollViewPager mVpGoodsTracking;
    /**
     * Both lists are in tab order 0 to 2, matching pager positions. Their size is the adapter's
     * page count.
     */
    private ArrayList<ImageView> iconViews;
    private ArrayList<TextView> textViews;
    /**
     * Keyed by pager position, so repeated lookups return the same fragment instance.
     */
    private HashMap<Integer, Fragment> fragments;
    /**
     * May be set by onMessage before initViews runs. initViews ORs in the intent flag and clears
     * it after use.
     */
    private boolean jumpToWayBillPending;
    private boolean initialized;

    @Override
    public View getLayoutView() {
        // Registering before the views exist means a sticky event delivered now only sets
        // jumpToWayBillPending.
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_goods_tracking, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).init();
        iconViews = new ArrayList<>();
        iconViews.add(mIvCreateOrder);
        iconViews.add(mIvWayBill);
        iconViews.add(mIvCarriageControl);
        textViews = new ArrayList<>();
        textViews.add(mTvCreateOrder);
        textViews.add(mTvWayBill);
        textViews.add(mTvCarriageControl);
        // The adapter asks getItem for a position it has no fragment for. getFragment's cache
        // returns the same instance if that happens again.
        mVpGoodsTracking.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override public int getCount() {
                return iconViews.size();
            }
        });

        // 是否需要跳转到运单pager页面
        jumpToWayBillPending |= getIntent().getBooleanExtra("isNeedJumpToMyWayBill", false);
        // switchTab(1) may open the login screen instead of switching. The pending flag is cleared
        // in either case.
        if (jumpToWayBillPending) {
            switchTab(1);// 该方法里会判断是否登录
            jumpToWayBillPending = false;
        } else {
            iconViews.get(0).setSelected(true);
            textViews.get(0).setSelected(true);
        }

        // Set last, so onMessage switches tabs directly only once the lists and adapter exist.
        initialized = true;
    }

    /**
     * 切换不同的fragment
     *
     * @param position ViewPager的索引
     */
    private void switchTab(int position) {
        // 需要登录
        if (StringUtils.isEmpty(SpUtils.getString(this, "token", null))
                && position != 0) {
            // Tab 0 needs no login. Any other tab with a missing or empty token opens login and
            // leaves the pager unchanged.
            startActivity(new Intent(this, LoginByPswActivity.class));
            return;
        }
        // Tapping the tab already shown does nothing.
        if (position == mVpGoodsTracking.getCurrentItem()) return;

        // Exactly one icon and its label are marked selected: those whose index equals position.
        for (int i = 0; i < iconViews.size(); i++) {
            ImageView icon = iconViews.get(i);
            icon.setSelected(position == i);
            TextView tvTab = textViews.get(i);
            tvTab.setSelected(position == i);
        }
        mVpGoodsTracking.setCurrentItem(position);
    }

    private Fragment getFragment(int position) {
        if (fragments == null) fragments = new HashMap<>();

        // On a miss, positions 0, 1 and 2 create and cache their fragment. Any other position
        // returns null and caches nothing.
        if (fragments.get(position) == null) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new CreateOrder4CarTrackingFragment();
                    fragments.put(position, fragment);
                    return fragment;
                case 1:
                    fragment = new WayBillFragment();
                    Bundle args = new Bundle();
                    // The waybill fragment receives the same launch flag that was read from this
                    // activity's intent.
                    args.putBoolean("isNeedJumpToMyWayBill",
                            getIntent().getBooleanExtra("isNeedJumpToMyWayBill", false));
                    fragment.setArguments(args);
                    fragments.put(position, fragment);
                    return fragment;
                case 2:
                    fragment = new CarriageControlFragment();
                    fragments.put(position, fragment);
                    return fragment;
                default:
                    return null;
            }
        }
        return fragments.get(position);
    }

    /**
     * 设置底部栏的显示, 传入true时隐藏底部栏
     */
    public void setBottomBarVisible(boolean visible) {
        mLlBottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorInt(getResources().getColor(R.color.red_tms_customer))
                .keyboardEnable(true)
                // 监听键盘，隐藏或显示底部栏
                .setOnKeyboardListener((isShowKeyboard, keyboardHeightInPx) -> onKeyboardChange(isShowKeyboard, keyboardHeightInPx))
                .init();
    }

    private void onKeyboardChange(boolean isShowKeyboard, int keyboardHeightInPx) {
        // Passes isShowKeyboard straight through, so an open keyboard hides the bottom bar.
        setBottomBarVisible(isShowKeyboard);
    }

    /**
     * 跳转到运单页
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(NotifyJump2MyWayBillBean message) {
        // Before initialization the request is only recorded. It is a boolean, so several early
        // events collapse into a single switch.
        if (initialized) {
            switchTab(1);
        } else {
            jumpToWayBillPending = true;
        }
    }

    @OnClick({R.id.ll_create_order, R.id.ll_way_bill, R.id.ll_carriage_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_create_order:
                switchTab(0);
                break;
            case R.id.ll_way_bill:
                switchTab(1);
                break;
            case R.id.ll_carriage_control:
                switchTab(2);
                break;
        }
    }

    @Override
    public void onRelease() {
        // After unregistering, no further events, sticky ones included, reach this activity.
        EventBus.getDefault().unregister(this);
        if (iconViews != null) {
            iconViews.clear();
            iconViews = null;
        }
        if (textViews != null) {
            textViews.clear();
            textViews = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }
}
