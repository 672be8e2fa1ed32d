/*
 * Shows the order list as tabbed pages for a logged-in user and a login prompt otherwise, and
 * responds to EventBus events. lazyLoad reads the stored token to choose between the two states.
 * Tabs, titles and a pager adapter that makes one OrderFragment per title are built once, and a
 * non-null orderTabTitles marks them as built; after that, setting up the tabs again only
 * broadcasts the current page as a PositionEvent. The fragment is registered with EventBus from
 * onCreate to onDestroy, and the auth and login handlers act only while it is created and visible.
 */
package com.telnonia.tmscustomer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.PaySuccessEvent;
import com.telnonia.tmscustomer.event.PositionEvent;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOrderListFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.tably_order)
    TabLayout mTablyOrder;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.ll_logout_view)
    LinearLayout mLlLogoutView;
    /**
     * Inflated once and reused on later calls to createView, so a recreated view reuses the same
     * tree and the same child views.
     */
    private View inflatedView;
    private String[] orderTabTitles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView() {
        if (inflatedView == null) {
            inflatedView = View.inflate(getContext(), R.layout.fragment_order, null);
        }
        // Binding runs on every call, and unbinder is replaced with the binder for the latest
        // call.
        unbinder = ButterKnife.bind(this, inflatedView);
        return inflatedView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so no event is delivered once the views have been nulled.
        unbinder.unbind();
    }

    /**
     * Left empty; this fragment does its cleanup in onDestroy.
     */
    @Override
    protected void onDestroyHook() {

    }


    /**
     * This event is posted sticky; it is consumed here, so a fragment made later (its view not
     * yet created) does not get a stale one on register. If the tabs are not built yet, they are
     * built and the position is ignored. If the page is already current, the event is
     * re-broadcast as a PositionEvent. Otherwise the pager switches to that page without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(PaySuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Views are not bound yet; lazyLoad builds the tabs once the view exists.
        if (mVpOrder == null) return;
        if (orderTabTitles == null) {
            setupTabs();
        } else if (event.getPosition() == mVpOrder.getCurrentItem()) {
            EventBus.getDefault().post(new PositionEvent(event.getPosition()));
        } else {
            mVpOrder.setCurrentItem(event.getPosition(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AuthChangeEvent event) {
        // Ignored unless the fragment is both created and visible, because the views it toggles
        // may not be usable otherwise.
        if (!(this.created && this.visible)) return;
        this.updateLoginState(event.isLogout());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginSuccessEvent event) {
        if (!(this.created && this.visible)) return;
        // Clearing the titles makes setupTabs inside lazyLoad rebuild the tabs and adapter instead
        // of only reposting the current position.
        this.orderTabTitles = null;
        this.lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // A missing or empty token counts as logged out; null is passed as the default.
        if (StringUtils.isEmpty(SpUtils.getString(getContext(), "token", null))) {
            updateLoginState(true);
        } else {
            this.updateLoginState(false);
            this.setupTabs();
        }
    }

    /**
     * Tabs and pager are shown only when logged in, and the logout panel only when logged out, so
     * exactly one of the two states is visible.
     */
    private void updateLoginState(boolean logout) {
        mTablyOrder.setVisibility(logout ? View.GONE : View.VISIBLE);
        mVpOrder.setVisibility(logout ? View.GONE : View.VISIBLE);
        mLlLogoutView.setVisibility(logout ? View.VISIBLE : View.GONE);

        // The login listener is set only on logout; setting it again on a later logout just
        // replaces it.
        if (logout)
            mTvLogin.setOnClickListener(this::onLoginClicked);
    }

    private void onLoginClicked(View view) {
        startActivity(new Intent(getContext(), LoginByPswActivity.class));
    }

    private void setupTabs() {
        if (orderTabTitles == null) {
            // The string array fixes the number of pages: for example, three titles give three
            // tabs and three OrderFragments at positions 0, 1 and 2.
            orderTabTitles = getResources().getStringArray(R.array.orderListFragment);

            for (String orderTabTitle : orderTabTitles) {
                mTablyOrder.addTab(mTablyOrder.newTab().setText(orderTabTitle));
            }

            mVpOrder.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page gets its index as the position argument; FragmentPagerAdapter
                    // calls getItem only when the child fragment manager does not already hold a
                    // fragment for that position.
                    OrderFragment orderFragment = new OrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    orderFragment.setArguments(bundle);
                    return orderFragment;
                }

                @Override
                public int getCount() {
                    return orderTabTitles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return orderTabTitles[position];
                }

            });
            // setupWithViewPager rebuilds the tab strip from the adapter's page titles, replacing
            // the tabs added above.
            mTablyOrder.setupWithViewPager(mVpOrder);
        } else {
            // The tabs already exist, so the current page is broadcast again for its listeners to
            // refresh.
            EventBus.getDefault().post(new PositionEvent(mVpOrder.getCurrentItem()));
        }
    }

}
