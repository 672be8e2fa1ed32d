/*
 * Hosts two tabs: a ViewPager whose child pages are a CarControlFragment at position 0 and a
 * DriverControlFragment at any other position, with a MagicIndicator tab strip kept in step with
 * it. lazyLoad sets the titles, builds the pager, then builds and attaches the navigator. The add
 * button opens the add screen for the current tab and rebroadcasts its result on the default
 * EventBus as a CarSavedEvent or a DriverSavedEvent; CarControlFragment reloads its list on the
 * first of these. The back button finishes the host activity.
 */
package com.telnonia.tmscustomer.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.AddOrEditCarActivity;
import com.telnonia.tmscustomer.activity.AddOrEditDriverActivity;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.event.CarSavedEvent;
import com.telnonia.tmscustomer.event.DriverSavedEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class CarriageControlFragment extends BaseFragment {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.magicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    Unbinder binder;
    private View rootView;
    private String[] titles;
    /**
     * Moves the indicator when a tab title is clicked; ViewPagerHelper.bind handles the indicator
     * during swipes.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    private boolean isAddCar;
    /**
     * Only ever set to true, just before its add screen is launched; the value is passed both as
     * an extra and in the posted event.
     */
    private boolean isAddDriver;

    @Override
    protected View createView() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.fragment_carriage_control, null);
        }
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Must be set before initViewPager and the navigator adapter are built, because both read
        // this array for their counts and titles; two entries give two pages.
        titles = new String[]{"车辆管理", "司机管理"};
        initViewPager();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setBackgroundColor(0xffffffff);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_tms_customer));
                simplePagerTitleView.setText(titles[index]);
                // Each title captures its own index, so a click selects that page.
                simplePagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                return simplePagerTitleView;
            }

            private void onTabClick(int index, View view) {
                // Updates the indicator at once, then moves the pager to the same page.
                navigatorHelper.handlePageSelected(index);
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.red_tms_customer));
                indicator.setMode(2);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dimen_75dp));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Attached after the navigator is installed, so the helper drives the navigator just set.
        navigatorHelper.attachMagicIndicator(mMagicIndicator);
        // Ties pager scrolling and selection to the indicator, so a swipe also moves the tab
        // highlight.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {
        // The child fragment manager makes the two list fragments children of this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the driver list; with two titles that is only
                // position 1.
                if (position == 0) {
                    return new CarControlFragment();
                } else {
                    return new DriverControlFragment();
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
    }

    @OnClick({R.id.tv_add, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_add:
                // The current pager page decides which add screen opens; onActivityResult matches
                // request codes 291 and 564.
                if (mViewPager.getCurrentItem() == 0) {//跳转到添加车辆界面
                    isAddCar = true;
                    Intent intent = new Intent(getContext(), AddOrEditCarActivity.class);
                    intent.putExtra("isAddCar", isAddCar);
                    startActivityForResult(intent, 291);
                } else {//跳转到添加司机界面
                    isAddDriver = true;
                    Intent intent = new Intent(getContext(), AddOrEditDriverActivity.class);
                    intent.putExtra("isAddDriver", isAddDriver);
                    startActivityForResult(intent, 564);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent posts nothing, and the result code is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 291:
                // The values returned by the add screen are forwarded in the event;
                // CarControlFragment ignores them and reloads page 1.
                String carNum = data.getStringExtra("carNum");
                String carType = data.getStringExtra("carType");
                EventBus.getDefault().post(new CarSavedEvent(isAddCar, carNum, carType));
                break;
            case 564:
                String driverName = data.getStringExtra("driverName");
                String phoneNumber = data.getStringExtra("phoneNumber");
                String idNumber = data.getStringExtra("idNumber");
                // The event carries the driver details returned by the add screen, plus the
                // isAddDriver flag.
                EventBus.getDefault().post(new DriverSavedEvent(isAddDriver, driverName, phoneNumber, idNumber));
                break;
        }
    }
}
