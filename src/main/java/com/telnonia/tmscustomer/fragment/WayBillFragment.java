/*
 * Waybill screen with two top tabs: free search by keyword, and the user's own waybills, which are
 * split into three status tabs shown in a non-swiping ViewPager. lazyLoad builds the top indicator
 * once, guarded by initialized. The waybill tabs and pager are built lazily by initMyTabs, the
 * first time tab 1 is chosen or a jump to it is requested. A jump can come from the
 * "isNeedJumpToMyWayBill" argument or from a sticky NotifyJump2MyWayBillBean event. An event that
 * arrives before initialization is stored in pendingJumpToMyWayBill and carried out at the end of
 * lazyLoad. Keyword searches open SearchFreeListActivity.
 */
package com.telnonia.tmscustomer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.SearchFreeListActivity;
import com.telnonia.tmscustomer.bean.NotifyJump2MyWayBillBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.NoScrollViewPager;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单页
 */
public class WayBillFragment extends BaseFragment {
    @BindView(R.id.et_key_words)
    EditText mEtKeyWords;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.ib_search)
    ImageButton mIbSearch;
    @BindView(R.id.tabLayout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.ll_free_checklist)
    LinearLayout mLlFreeChecklist;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tabLayout4ViewPager)
    MagicIndicator mMagicIndicator4ViewPager;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.tv_nothing)
    TextView mTvNothing;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * Replaced on every createView and released in onDestroyView.
     */
    Unbinder unbinder;

    private String[] freeTabTitles;
    private String[] myTabTitles;
    private View contentView;

    /**
     * Each helper moves its own indicator to a selected index without a ViewPager attached to it.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper freeTabHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    private net.lucode.hackware.magicindicator.FragmentContainerHelper myTabHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    /**
     * myTabsReady guards initMyTabs, initialized guards lazyLoad, and pendingJumpToMyWayBill holds
     * a jump requested before lazyLoad has run.
     */
    private boolean myTabsReady;
    private boolean initialized;
    private boolean pendingJumpToMyWayBill;

    @Override
    protected View createView() {
        // The inflated layout is kept across view recreations, so only the binding is redone.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.fragment_way_bill, null);
        }
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void lazyLoad() {
        // Runs once per fragment instance, even if the base class calls lazyLoad again.
        if (initialized) return;
        freeTabTitles = new String[]{"自由查单", "我的运单"};

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return freeTabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_tms_customer));
                simplePagerTitleView.setText(freeTabTitles[i]);
                simplePagerTitleView.setOnClickListener(view -> selectTab(i, view));

                return simplePagerTitleView;
            }

            // Choosing tab 1 hides the keyboard and builds the waybill tabs on first use. Tab 0
            // shows the search panel and tab 1 shows the pager.
            private void selectTab(int position, View view) {
                if (position == 1) {
                    hideKeyboard(mEtKeyWords);
                    if (!myTabsReady) {//懒加载
                        initMyTabs();
                    }
                }
                freeTabHelper.handlePageSelected(position);
                setFreeListVisible(position == 0);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is used together with the explicit line width below.
                indicator.setMode(2);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dimen_75dp));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.red_tms_customer));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        freeTabHelper.attachMagicIndicator(mMagicIndicator);

        mEtKeyWords.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // OR-ing keeps a jump that a sticky event already requested, even when the argument is
        // false.
        pendingJumpToMyWayBill |= getArguments().getBoolean("isNeedJumpToMyWayBill", false);
        if (pendingJumpToMyWayBill) {
            LogUtils.log("跳转");
            showMyWayBill();
            pendingJumpToMyWayBill = false;
        }

        initialized = true;
    }

    /**
     * Returns false so the editor's default action handling still runs after a search.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//开始搜索
            searchKeywords();
        }
        return false;
    }

    private void searchKeywords() {
        String keywords = mEtKeyWords.getText().toString();
        // An empty keyword shows a prompt instead of opening the results screen.
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.show(getContext(), getString(R.string.warm_input_key_words));
        } else {//跳转到自由查单结果页面
            Intent intent = new Intent(getContext(), SearchFreeListActivity.class);
            intent.putExtra("keywords", keywords);
            startActivity(intent);
        }
    }


    private void initMyTabs() {
        myTabTitles = new String[]{"全部", "在途中", "已完成"};
        // The pager adapter is set up before the status indicator is built, so the pager has its
        // pages when the indicator switches them.
        initViewPager();

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        mMagicIndicator4ViewPager.setBackgroundColor(Color.WHITE);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return myTabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_tms_customer));
                simplePagerTitleView.setText(myTabTitles[i]);
                simplePagerTitleView.setOnClickListener(view -> selectTab(i, view));

                return simplePagerTitleView;
            }

            private void selectTab(int position, View view) {
                // The indicator and the pager are kept in step by hand, because they are not
                // linked to each other.
                myTabHelper.handlePageSelected(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.red_tms_customer));
                indicator.setMode(2);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dimen_42dp));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                return indicator;
            }
        });
        mMagicIndicator4ViewPager.setNavigator(commonNavigator);
        myTabHelper.attachMagicIndicator(mMagicIndicator4ViewPager);

        myTabsReady = true;
    }

    private void initViewPager() {
        // Each page is a new MyWayBillFragment whose "tabPosition" argument is its index: 0, 1 or
        // 2 for the three status titles.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new MyWayBillFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabPosition", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return myTabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTabTitles[position];
            }
        });
    }

    /**
     * The search panel and the waybill pager are shown one at a time.
     */
    private void setFreeListVisible(boolean visible) {
        mLlFreeChecklist.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_search, R.id.ib_search, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
            case R.id.ib_search:
                searchKeywords();
                break;
            case R.id.rl_back:
                hideKeyboard(mRootView);
                // The back control finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Because the event is sticky, it can be delivered as soon as onCreate registers, before
     * lazyLoad. In that case it is only recorded, since the indicators do not exist yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(NotifyJump2MyWayBillBean bean) {
        LogUtils.log("跳转到我的运单tab2: " + initialized);
        if (initialized) {
            showMyWayBill();
        } else {
            pendingJumpToMyWayBill = true;
        }
    }

    /**
     * Same result as tapping the second top tab, built lazily, but without hiding the keyboard.
     */
    private void showMyWayBill() {
        if (!myTabsReady) initMyTabs();
        freeTabHelper.handlePageSelected(1);
        setFreeListVisible(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so events are received for the
        // fragment's whole life until onDestroyHook.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in createView, because the view can be created again later on
        // the same instance.
        unbinder.unbind();
    }
}
