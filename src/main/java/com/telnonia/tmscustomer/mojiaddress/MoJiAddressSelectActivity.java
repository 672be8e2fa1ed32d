/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK. The
 * screen is a RecyclerView over App.cityList with two header rows, a letter side bar that jumps to
 * a section, and a search box whose matches appear in a popup list. Every selection ends in
 * selectCity, which saves the name as the recent city and finishes. Header and search-result taps
 * arrive as EventBus events, so the activity registers when its layout is built and unregisters in
 * onRelease. When the caller passes no located city, the Baidu location client is started, and its
 * callback fills the header rows.
 */
package com.telnonia.tmscustomer.mojiaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.event.CitySelectEvent;
import com.telnonia.tmscustomer.event.CitySearchEvent;
import com.telnonia.tmscustomer.bean.City;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.EdgeLabelView;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoJiAddressSelectActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_search_city)
    EditText mEtSearchCity;
    private RecyclerView recyclerView;
    /**
     * Names matched by the last search, replaced by a new list on each search; the popup's adapter
     * keeps the list that existed when the popup was built.
     */
    private ArrayList<String> searchResults;
    /**
     * Null or the current search popup; showSearchResults dismisses and replaces any earlier one.
     */
    private PopupWindow popupWindow;
    private TextView letterOverlay;
    private EdgeLabelView sideBar;
    /**
     * City shown in the current-city header. It comes from the intent, or from the location
     * callback when the intent gave none or only the locating placeholder.
     */
    private String selectedCity;
    private LocationClient locationClient;
    private LocationReceiver locationListener;
    /**
     * Located city, taken from the localCityName extra or the location callback, and passed to the
     * adapter as the located-city header text.
     */
    private String localCity;

    @Override
    public View getLayoutView() {
        View view = View.inflate(MoJiAddressSelectActivity.this, R.layout.activity_moji_address_select, null);
        ButterKnife.bind(MoJiAddressSelectActivity.this, view);
        // Registration happens as soon as the view is built, so header and result taps reach
        // onMessage; onRelease unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Stops the location client if it is running and detaches its listener, dismisses any popup,
     * then unregisters from EventBus to balance getLayoutView.
     */
    @Override
    public void onRelease() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        locationListener = null;

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        // The status-bar spacer is shown and sized to the status-bar height only above API 19; at
        // 19 or below it is GONE.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT > 19 ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT > 19) {
            ViewGroup.LayoutParams lp = mLlStatusBar.getLayoutParams();
            lp.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(lp);
        }
        sideBar = (EdgeLabelView) findViewById(R.id.ed);
        letterOverlay = (TextView) findViewById(R.id.tv);

        // Scrolls so the first city of the touched letter sits at the top; getLetterPosition
        // accounts for the two header rows.
        sideBar.setOnSlidingTouchListener(new EdgeLabelView.OnSlidingTouchListener() {
            @Override
            public void onSlidingTouch(String letter) {
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(getLetterPosition(letter), 0);
            }
        });
        sideBar.setDialog(letterOverlay);

        // Must run before setupListeners, because the adapter built there captures selectedCity
        // and localCity as they are at that moment.
        readIntentExtras();

        setupListeners();
    }

    private void readIntentExtras() {
        String cityFromIntent = getIntent().getStringExtra("cityName");
        String localCityFromIntent = getIntent().getStringExtra("localCityName");
        // The placeholder string shown while locating is not taken as a chosen city, so
        // selectedCity stays null and the location callback can fill it.
        if (!StringUtils.isEmpty(cityFromIntent) && !cityFromIntent.equals(getString(R.string.on_get_location))) {
            selectedCity = cityFromIntent;
        }
        // Location is requested only when the caller did not pass a located city.
        if (!StringUtils.isEmpty(localCityFromIntent)) {
            localCity = localCityFromIntent;
        } else {
            startLocation();
        }
    }

    /**
     * 定位
     */
    private void startLocation() {
        // Kept in a field so the location callback and onRelease can stop it.
        locationClient = new LocationClient(getApplicationContext());
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");// 返回百度经纬度坐标
        option.setIsNeedAddress(true);// 需要地址信息
        option.setIsNeedLocationDescribe(true);// 需要地址描述
        option.setNeedDeviceDirect(true);// 需要设备方向
        locationClient.setLocOption(option);
        //注册位置监听器
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        //开始定位
        locationClient.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CitySelectEvent event) {
        String cityName = event.getCity();
        // If the popup is showing and a header slot is tapped, only dismissPopup runs. A
        // search-result tap, or any tap while no popup is open, selects the city when the name is
        // non-empty.
        if (event.isFromSearch() || popupWindow == null || !popupWindow.isShowing()) {
            if (!StringUtils.isEmpty(cityName)) {
                selectCity(cityName);
            }
        } else {
            dismissPopup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CitySearchEvent event) {
        dismissPopup();
    }

    private void selectCity(String cityName) {
        // Ignores the locating placeholder, such as the current-city header before a location
        // arrives. Otherwise it saves the name under the key the recent-city slot reads and
        // returns it in the launching intent as "city".
        if (getString(R.string.on_get_location).equals(cityName)) {
            return;
        }
        SpUtils.put(App.getAppContext(), "latelyCity1", cityName);
        hideKeyboard();
        Intent intent = getIntent();
        intent.putExtra("city", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (inputManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private int getLetterPosition(String letter) {
        // Adds 2 for the two header rows; for example, a letter whose first city is at list index
        // 10 scrolls to adapter position 12.
        return App.cityList.getPositionByLetter(letter) + 2;
    }

    /**
     * 定位获取到的地址信息后的回调
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The work is posted to the UI thread because it writes to header views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoJiAddressSelectActivity activity = new WeakReference<>(MoJiAddressSelectActivity.this).get();
                        activity.localCity = location.getCity();
                        LogUtils.log("当前城市: " + activity.localCity);
                        // The current city is overwritten only if none was chosen or it is still
                        // the placeholder; the located-city slot below is always shown and
                        // updated.
                        if (StringUtils.isEmpty(activity.selectedCity) || activity.selectedCity.equals(getString(R.string.on_get_location))) {
                            activity.selectedCity = location.getCity();
                            // Writes through the static view field, which holds the most recently
                            // created current-city holder's view, so that header row must already
                            // exist.
                            CityListItems.CurrentCityViewHolder.currentCityView.setText("当前城市: " + activity.selectedCity);
                        }
                        CityListItems.LatelyCityViewHolder.latelyCityOne.setVisibility(View.VISIBLE);
                        CityListItems.LatelyCityViewHolder.latelyCityOne.setText(localCity);
                        // The client is stopped after the first non-null location.
                        if (activity.locationClient.isStarted()) {
                            activity.locationClient.stop();
                        }
                    }
                });
            }
        }
    }

    private void setupListeners() {
        mEtSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change hides the search icon and sets 10dp horizontal padding; clearing
                // the text does not undo this.
                mIvSearchIcon.setVisibility(View.GONE);
                int padding10dp = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
                mEtSearchCity.setPadding(padding10dp, 0, padding10dp, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The letter overlay is visible only while the list is scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    letterOverlay.setVisibility(View.GONE);
                } else {
                    letterOverlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                String letter = App.cityList.getList().get(currentPosition).getPinyin().substring(0, 1);
                if (!letterOverlay.getText().toString().equals(letter)) {
                    letterOverlay.setText(letter);
                }
            }
        });

        // Only city rows are wired to selectCity here; header rows post their own events.
        CityListAdapter cityAdapter = new CityListAdapter(this, selectedCity, localCity) {
            @Override
            public void attachClickListener(final RecyclerView.ViewHolder holder) {
                if (holder instanceof CityListItems.CityViewHolder) {
                    ((CityListItems.CityViewHolder)holder).setClickListener(new CityListItems.CityViewHolder.OnCityClickListener() {
                        @Override
                        public void onCityClick(String cityName) {
                            SoftReference<MoJiAddressSelectActivity> activity = new SoftReference<>(MoJiAddressSelectActivity.this);
                            activity.get().selectCity(cityName);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(cityAdapter);
    }

    private void showSearchResults() {
        // Any earlier popup is dismissed and dropped first, so only one result list is on screen
        // at a time.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            popupWindow = null;
        }

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup coexist with the open keyboard and resize around it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(buildResultsView());
        popupWindow.setOutsideTouchable(false);
        // Every dismissal, including one not made by dismissPopup, hides the shadow and keyboard
        // through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvShadow.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
        // The shadow is a clickable view, and tapping it runs dismissPopup.
        mIvShadow.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(mEtSearchCity, 0, getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
    }

    @NonNull
    private View buildResultsView() {
        // A new list is built on each call from the current searchResults, with 1dp gray dividers.
        RecyclerView view = new RecyclerView(this);
        view.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        decoration.setDividerColor(ContextCompat.getColor(this, R.color.bg_gray));
        view.addItemDecoration(decoration);
        view.setAdapter(new AddressListAdapter(searchResults));
        return view;
    }

    @OnClick({R.id.tv_search, R.id.iv_shadow, R.id.rl_back, R.id.root_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shadow:
                dismissPopup();
                break;
            case R.id.rl_back:
                hideKeyboard();
                finish();
                break;
            case R.id.root_view:
                dismissPopup();;
                break;
            case R.id.tv_search:
                String keyword = mEtSearchCity.getText().toString();
                // An empty keyword shows a prompt and leaves any popup as it was.
                if (StringUtils.isEmpty(keyword) || keyword.length() == 0) {
                    ToastUtils.show(MoJiAddressSelectActivity.this, getString(R.string.please_input_city));
                    return;
                }

                searchResults = new ArrayList<>();
                for (City city : App.cityList.getList()) {
                    // A case-sensitive substring match on either the name or the pinyin; for
                    // example, "bei" matches a pinyin containing "bei" but not one containing only
                    // "Bei".
                    if (city.getName().contains(keyword) || city.getPinyin().contains(keyword)) {
                        searchResults.add(city.getName());
                    }
                }

                // When nothing matches, a toast is shown and any earlier popup stays as it was.
                if (searchResults.size() > 0) {
                    showSearchResults();
                } else {
                    ToastUtils.show(App.getAppContext(), getString(R.string.no_such_city));
                }

                break;
        }
    }

    private void dismissPopup() {
        // Does nothing unless a popup is currently showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mIvShadow.setVisibility(View.GONE);
            hideKeyboard();
        }
    }
}
