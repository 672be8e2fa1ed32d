/*
 * Lets the user pick a point on a map, either from the device location, a map tap or a place
 * search within a city, then resolves that point to an address and posts it as an event before
 * closing. On creation the location client takes one fix, which centres the map, marks the point
 * and shows a bubble. Map taps and search-result selections follow the same path: set latitude and
 * longitude, add the marker, zoom, then show the bubble. Both the bubble text and the final result
 * come from reverseGeocode, which uses the shared latitude, longitude and confirmPending fields,
 * so these must be set before it runs. Keyboard visibility, detected from the layout height, opens
 * and closes the search panel and the confirm button.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.AddressAdapter2;
import com.telnonia.tmscustomer.adapter.PoiSearchAdapter;
import com.telnonia.tmscustomer.bean.LocationInfo;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.LocationEvent;
import com.telnonia.tmscustomer.event.LoginSuccessEvent;
import com.telnonia.tmscustomer.event.OneToOneLocationEvent;
import com.telnonia.tmscustomer.event.PoiSelectEvent;
import com.telnonia.tmscustomer.utils.ActivityCollector;
import com.telnonia.tmscustomer.utils.DensityUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StatusBarHelper;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址搜索
 */
public class BaiDuMapActivity extends AppCompatActivity {
    /**
     * Created in initMap, stopped after the first fix, and unregistered and set to null in
     * onDestroy.
     */
    private LocationClient locationClient;
    private BaiduLocationListener locationListener;
    /**
     * Tracks whether the search panel is shown; onLayoutChanged and the back button read it so
     * each keyboard show or hide switches the panel only once.
     */
    private boolean searchViewVisible;
    /**
     * Current point in bd09ll coordinates, shared by the marker, the zoom, the bubble and reverse
     * geocoding; written by the location fix, map taps, search selection and the district lookup.
     */
    private double latitude;
    private double longitude;
    @BindView(R.id.baidu_map)
    MapView mBaiduMap;                                 //百度地图
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;                             //返回
    @BindView(R.id.tv_local_city)
    TextView mTvLocalCity;                              //所在城市
    @BindView(R.id.et_search_place)
    EditText mEtSearchPlace;                            //输入搜索内容
    @BindView(R.id.rl_search_view)
    LinearLayout mRlSearchView;                         //搜索布局
    @BindView(R.id.rv_common_address)
    RecyclerView mRvCommonAddress;                     //常用历史地址
    @BindView(R.id.tv_competele)
    TextView mTvCompetele;                              //完成按钮
    @BindView(R.id.ll_nothing)
    LinearLayout ll_nothing;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;                          //状态栏
    private InputMethodManager inputMethodManager;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    private AddressAdapter2 commonAddressAdapter;
    private BaiduMap baiduMap;
    private PoiSearch poiSearch;
    private TextView popupText;
    private View popupView;
    /**
     * Holds at most five results of the latest search; the result adapter is given this list, and
     * PoiSelectEvent positions are looked up in it.
     */
    private ArrayList<PoiInfo> poiInfoList;
    private PopupWindow popupWindow;
    private PoiSearchAdapter searchResultAdapter;
    private String cityName;
    /**
     * When true, the next reverse-geocode reply is posted as an event and the screen closes; when
     * false, the reply only fills the bubble text.
     */
    private boolean confirmPending;
    /**
     * Set before text is written from code so the text watcher ignores that one change instead of
     * starting a new search.
     */
    private boolean skipTextChange;
    private Unbinder unbinder;
    /**
     * Stays -1 when the intent has no isOne2one extra, and that selects LocationEvent over
     * OneToOneLocationEvent.
     */
    private int one2oneType;
    private int position;
    private BaiDuMapActivity activity;
    /**
     * The bubble currently attached to the map view, kept so the next showLocationPopup can remove
     * it before it adds a new one.
     */
    private View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_du_map);
        unbinder = ButterKnife.bind(this);
        // Below KitKat the placeholder is hidden; from KitKat on it is sized to the system status
        // bar height, so content starts below the bar.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        //动态设置占位状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }

        // This EventBus registration pairs with the unregister in onDestroy; the subscriber
        // methods below receive login and search-selection events.
        App.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).init();//沉浸状态栏
        // initMap starts location and wires the map and text listeners; initData then reads the
        // intent extras and sets up keyboard handling.
        initMap();
        initData();
    }

    /**
     * 此方法用来获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if the resource is absent
        // the id is 0 and the method returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the city picker started from the city label; a null intent means the
        // picker returned nothing.
        if (requestCode == 1 && data != null) {
            String city = data.getStringExtra("city");
            String currentCity = mTvLocalCity.getText().toString();
            // Only a new, non-empty city starts a district search, so picking the same city again
            // leaves the map where it is.
            if (!StringUtils.isEmpty(city) && !city.equals(currentCity)) {
                mTvLocalCity.setText(city);
                // The district search turns the city name into a centre point, delivered
                // asynchronously to onDistrictResult.
                DistrictSearch districtSearch = DistrictSearch.newInstance();
                districtSearch.setOnDistrictSearchListener(result -> onDistrictResult(result));
                DistrictSearchOption option = new DistrictSearchOption();
                option.cityName(city);
                districtSearch.searchDistrict(option);
            }
        }
    }

    private void onDistrictResult(DistrictResult result) {
        SoftReference<BaiDuMapActivity> reference = new SoftReference<>(this);
        BaiDuMapActivity activity = reference.get();
        // For a found city the map is recentred on its centre at zoom 12, a city-wide view; the
        // marker and bubble are not moved.
        LatLng centerPt = result.getCenterPt();
        if (centerPt != null) {
            activity.latitude = centerPt.latitude;
            activity.longitude = centerPt.longitude;
            activity.setMapZoom(12);
        } else {
            // A null centre means no district matched the name, so the user sees a message
            // instead.
            Toast.makeText(App.getAppContext(), getString(R.string.warm_no_such_city), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginSuccessEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PoiSelectEvent event) {
        //先隐藏搜索框
        hideKeyboard();
        // Set before the setText below so the watcher does not search again for the chosen name.
        skipTextChange = true;
        int position = event.getPosition();
        // The event position indexes poiInfoList, the same list the result rows were built from.
        PoiInfo poiInfo = poiInfoList.get(position);
        String selectedName = poiInfo.name;
        LatLng location = poiInfo.location;
        longitude = location.longitude;
        latitude = location.latitude;
        // Same sequence as a map tap: marker, zoom 19, then the bubble, whose text comes from
        // reverse geocoding the new point.
        addMarker();
        setMapZoom(19);
        showLocationPopup();
        // Dismissing also runs the dismiss listener, which hides the search panel and shows the
        // confirm button again.
        popupWindow.dismiss();
        mEtSearchPlace.setText(selectedName);
        // Puts the cursor after the name; for example, a 6-character name places it at index 6.
        mEtSearchPlace.setSelection(selectedName.length());
    }


    private void initMap() {
        //初始化地位定位SDK
        locationClient = new LocationClient(App.getAppContext());
        locationListener = new BaiduLocationListener();
        // Options are applied before start so the first fix uses high accuracy, bd09ll coordinates
        // and address data.
        initLocationOption();
        locationClient.registerLocationListener(locationListener); //注册监听函数
        // The fix arrives in BaiduLocationListener, which stops the client after the first one.
        locationClient.start();
        //获取百度地图对象
        baiduMap = mBaiduMap.getMap();
        //设置地图以及覆盖物触摸事件
        initMapListeners();
        mEtSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses up the one-shot flag set when code writes the text, so a selected name is
                // not searched again.
                if (skipTextChange) {
                    skipTextChange = false;
                    return;
                }
                // Clearing the field closes the results popup and drops it, so the next search
                // builds a new one.
                if (s.toString().length() == 0) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    // Every other edit starts a new city search with the full current text.
                    searchPoi(s.toString());
                }
            }

        });
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll matches the map SDK's coordinate system, so fixes can go straight onto the map
        // through the shared latitude and longitude.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setIsNeedLocationDescribe(true);//设置需要地址描述
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        locationClient.setLocOption(option);
    }

    private void searchPoi(String keyword) {
        // The search object is created on first use and reused across keystrokes.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        PoiCitySearchOption PoiCitySearchOption = new PoiCitySearchOption();
        // Results come only from the city shown in the label, so changing the city changes where
        // results come from.
        PoiCitySearchOption.city(mTvLocalCity.getText().toString());
        PoiCitySearchOption.keyword(keyword);
        // Up to 30 results per page are requested, although onGetPoiResult keeps only the first 5.
        PoiCitySearchOption.pageCapacity(30);
        // A new listener is set on every call; results arrive asynchronously in PoiResultListener.
        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
        poiSearch.searchInCity(PoiCitySearchOption);
    }

    private void showSearchResultPopup() {
        // The popup is built once and reused; later searches only notify the adapter and show the
        // popup again.
        if (popupWindow == null) {
            View popView = createSearchResultView(this);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            // The constructor's focusable flag is switched off so the search field keeps focus and
            // typing continues while results are shown; with a background drawable set, touches
            // outside dismiss the popup.
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(ll_nothing, 0, 0);
            // Any dismissal, by an outside touch or a selection, hides the search panel and brings
            // back the confirm button.
            popupWindow.setOnDismissListener(() -> hideSearchView());
        } else {
            searchResultAdapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(ll_nothing, 0, 0);
        }
    }

    private void hideSearchView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRlSearchView.setVisibility(View.GONE);
            searchViewVisible = false;
        }
        mTvCompetele.setVisibility(View.VISIBLE);
    }

    private View createSearchResultView(BaiDuMapActivity activity) {
        // Inflated with rlRootView as parent only for its layout params, without attaching it; the
        // PopupWindow hosts the view.
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_search_result, rlRootView, false);
        RecyclerView rvSearchResult = (RecyclerView) popView.findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(activity));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setDividerColor(getResources().getColor(R.color.bg_gray));
        itemDecoration.setDividerHeight(DensityUtils.dp2px(activity, 1.0F));
        rvSearchResult.addItemDecoration(itemDecoration);
        // The adapter is given poiInfoList, which PoiResultListener clears and refills before each
        // refresh.
        searchResultAdapter = new PoiSearchAdapter(poiInfoList, activity);
        rvSearchResult.setAdapter(searchResultAdapter);
        return popView;
    }

    private void initMapListeners() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap first closes the keyboard, then moves the chosen point to the tapped
                // coordinates.
                inputMethodManager.hideSoftInputFromWindow(mBaiduMap.getWindowToken(), 0);
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                addMarker();
                setMapZoom(19);
                showLocationPopup();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Taps on the map's own POI labels are not handled here.
                return false;
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // The bubble text is hidden while the map pans or zooms and shown again when it
                // settles.
                if (popupText != null) {
                    popupText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (popupText != null) {
                    popupText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
    }

    private void addMarker() {
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(descriptor);
        // Clearing first keeps a single marker; it removes every overlay on baiduMap, not only the
        // previous marker.
        baiduMap.clear();
        baiduMap.addOverlay(options);
    }

    private void showLocationPopup() {
        //定义在地图某个位置显示的气泡的layout params
        MapViewLayoutParams params;
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        LatLng markerPosition = new LatLng(latitude, longitude);
        // mapMode ties the bubble to the geographic point so it moves with the map; the negative
        // 25dp y offset lifts it above the marker icon.
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(markerPosition).width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT).yOffset(-getResources().getDimensionPixelOffset(R.dimen.dimen_25dp));
        params = builder.build();
        //创建气泡View对象
        popupView = View.inflate(this, R.layout.pop_baidu_text, null);
        popupText = (TextView) popupView.findViewById(R.id.tv_baidu_pop);
        // A new bubble resets confirmPending, so this reverse geocode only fills the bubble text
        // and does not close the screen.
        confirmPending = false;
        reverseGeocode();
        // The previous bubble is removed so only one stays attached.
        if (overlayView != null) {
            mBaiduMap.removeView(overlayView);
        }
        mBaiduMap.addView(popupView, params);
        mBaiduMap.updateViewLayout(popupView, params);
        overlayView = popupView;
    }

    private void setMapZoom(int zoom) {
        // Builds a full map state centred on the current point; a larger zoom is closer, with 19
        // used for a single point and 12 for a city.
        LatLng latLng = new LatLng(latitude, longitude);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // Does nothing once onDestroy has set baiduMap to null.
        if (baiduMap != null) {
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    private void initData() {
        // The isLoading extra is read here but its value is not kept.
        getIntent().getBooleanExtra("isLoading", false);
        //常用地址列表初始化
        initCommonAddress();
        // Stays -1 when the extra is absent.
        one2oneType = getIntent().getIntExtra("isOne2one", -1);
        //判断点击的按钮是装车还是卸车
        position = getIntent().getIntExtra("position", -1);
        // A position of 0 labels the button for loading; any other value, including the default
        // -1, labels it for discharge.
        mTvCompetele.setText(getString(position == 0 ? R.string.cofirm_loading : R.string.confirm_discharge));
        //底部按钮距离底部距离（动态调整）
        int bottomHeight = ImmersionBar.getNavigationBarHeight(this);
        // With a navigation bar, the button's bottom margin equals its height; for example, a
        // 96-pixel bar gives a 96-pixel margin.
        if (bottomHeight > 0) {
            RelativeLayout.LayoutParams paranms = (RelativeLayout.LayoutParams) mTvCompetele.getLayoutParams();
            paranms.bottomMargin = bottomHeight;
            mTvCompetele.setLayoutParams(paranms);
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //显示键盘
        getWindow().getDecorView().postDelayed(() -> showInputMethod(), 100);
        StatusBarHelper.init(this);
        //初始化软键盘监听
        rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
        mEtSearchPlace.setOnClickListener(view -> showSearchView(view));
    }

    private void showInputMethod() {
        SoftReference<BaiDuMapActivity> reference = new SoftReference<>(this);
        BaiDuMapActivity activity = reference.get();
        // Skips the keyboard if the input manager has not been set yet.
        if (activity.inputMethodManager != null) {
            //获取焦点
            activity.mEtSearchPlace.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.mEtSearchPlace, 0);
        }
    }

    private void onLayoutChanged() {
        SoftReference<BaiDuMapActivity> reference = new SoftReference<>(this);
        BaiDuMapActivity activity = reference.get();
        //判断软键盘的显示与隐藏
        //获取屏幕的高度
        int screenHeight = rlRootView.getRootView().getHeight();
        //根视图与布局的高度差，键盘弹出时变大
        int heightDifference = screenHeight - rlRootView.getHeight();
        boolean visible = heightDifference > DensityUtils.dp2px(this, 130.0F);
        if (visible) {
            // Acts only on a change of state, because this listener fires on every layout pass.
            if (!activity.searchViewVisible) {
                //显示搜索布局
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.mRlSearchView.setVisibility(View.VISIBLE);
                }
                activity.searchViewVisible = true;
                //隐藏底部按钮
                activity.mTvCompetele.setVisibility(View.GONE);
                activity.mRlSearchView.setVisibility(View.VISIBLE);
            }
        } else {
            // When the keyboard goes away, the panel and any results popup close, the confirm
            // button comes back and the common-address list is hidden.
            if (activity.searchViewVisible) {
                //隐藏搜索布局
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.mRlSearchView.setVisibility(View.GONE);
                    activity.searchViewVisible = false;
                }
                //显示底部按钮
                activity.mTvCompetele.setVisibility(View.VISIBLE);
                //隐藏常用地址列表
                activity.mRvCommonAddress.setVisibility(View.GONE);
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                }
            }
        }
    }

    private void showSearchView(View view) {
        // Tapping the field reopens the panel if it was hidden while the keyboard stayed up.
        if (mRlSearchView.getVisibility() == View.GONE) {
            mRlSearchView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.rl_back, R.id.tv_local_city, R.id.tv_competele})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_competele:
                // Confirm geocodes the current point with confirmPending set, so the reply is
                // posted as an event and the screen finishes.
                confirmPending = true;
                reverseGeocode();
                break;
            case R.id.rl_back:
                //判断搜索框是否显示
                if (searchViewVisible) {
                    mRlSearchView.setVisibility(View.GONE);
                    searchViewVisible = false;
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    finish();
                }
                break;
            case R.id.tv_local_city:
                Intent intent = new Intent(this, AddressSelectActivity.class);
                // The city from the last location fix is passed to the picker; its answer comes
                // back in onActivityResult with request code 1.
                intent.putExtra("cityName", cityName);
                startActivityForResult(intent, 1);
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view has a window token; the search panel is
        // hidden either way.
        if (manager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mRlSearchView.setVisibility(View.GONE);
    }


    private void initCommonAddress() {
        // A visible list is hidden; otherwise the list gets its layout manager and divider while
        // commonAddressAdapter is null, and is made visible once it is set.
        if (mRvCommonAddress.getVisibility() == View.VISIBLE) {
            mRvCommonAddress.setVisibility(View.GONE);
        } else {
            if (commonAddressAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
                itemDecoration.setDividerColor(getResources().getColor(R.color.light_gray));
                itemDecoration.setDividerHeight(DensityUtils.dp2px(this, 1.0F));
                mRvCommonAddress.setLayoutManager(layoutManager);
                //添加分割线
                mRvCommonAddress.addItemDecoration(itemDecoration);
            } else {
                mRvCommonAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void reverseGeocode() {
        String url = buildGeocodeUrl();
        // 日志中隐去密钥
        LogUtils.log(url.replaceAll("ak=[^&]*", "ak=***"));
        // The URL fixes the coordinates at send time, while confirmPending is read only when the
        // reply arrives.
        OkGo.<String>get(url).execute(new JsonCallback(this) {
            @Override
            public void onSuccess(String s) {
                // The reply is wrapped in the renderReverse callback; for example,
                // "renderReverse&&renderReverse({...})" splits to "({...})", and dropping the
                // first and last character leaves "{...}" as plain JSON.
                String rawString = s.split("renderReverse&&renderReverse")[1];
                String jsonString = rawString.substring(1, rawString.length() - 1);
                LocationInfo locationInfo = App.getGson().fromJson(jsonString, LocationInfo.class);
                LogUtils.log(jsonString);
                // Only status 0 is acted on; any other status leaves the bubble and the screen
                // unchanged.
                if (locationInfo.getStatus() == 0) {
                    if (confirmPending) {
                        // A one-to-one caller gets its type and the button position back; other
                        // callers get the position extra and whether they came from the ask tab.
                        if (one2oneType != -1) {
                            OneToOneLocationEvent locationEvent = new OneToOneLocationEvent(one2oneType, position, locationInfo);
                            EventBus.getDefault().post(locationEvent);
                        } else {
                            int type = getIntent().getIntExtra("position", -1);
                            boolean fromTabAskFragment = getIntent().getBooleanExtra("isFromTabAskFragment", false);
                            LocationEvent locationEvent = new LocationEvent(locationInfo, type, fromTabAskFragment);
                            EventBus.getDefault().post(locationEvent);
                        }
                        // The screen closes after either event is posted.
                        finish();
                    } else {
                        // The bubble shows the semantic description and falls back to the district
                        // name when that is empty.
                        String desc = locationInfo.getResult().getSematic_description();
                        if (!StringUtils.isEmpty(desc)) {
                            popupText.setText(desc);
                        } else {
                            popupText.setText(locationInfo.getResult().getAddressComponent().getDistrict());
                        }
                        popupView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private String buildGeocodeUrl() {
        // Coordinates go in latitude,longitude order; the reply is requested as JSON with nearby
        // POIs, wrapped in the renderReverse callback that onSuccess strips.
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&mcode=YOUR_MCODE;com.telnonia.tmscustomer&location="
                + latitude
                + "," + longitude + "&output=json&pois=1";
        return url;
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the location client is stopped and released, the map view
        // destroyed, the popup closed, and EventBus and the view bindings released.
        super.onDestroy();
        App.getInstance().removeActivity(this);
        ImmersionBar.with(this).destroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        locationListener = null;
        // Setting baiduMap to null makes any later setMapZoom call do nothing.
        baiduMap = null;
        mBaiduMap.onDestroy();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        //注销事件订阅
        EventBus.getDefault().unregister(this);
        // Unbinding comes after every use of bound views above, such as mBaiduMap.onDestroy.
        unbinder.unbind();
        ActivityCollector.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause, as the map SDK expects.
        mBaiduMap.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMap.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Receives location fixes; a non-null fix sets the point and the city, updates the UI, and
     * stops the client so later movement does not recentre the map.
     */
    class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                SoftReference<BaiDuMapActivity> reference = new SoftReference<>(BaiDuMapActivity.this);
                BaiDuMapActivity.this.activity = reference.get();
                BaiDuMapActivity.this.activity.longitude = bdLocation.getLongitude();
                BaiDuMapActivity.this.activity.latitude = bdLocation.getLatitude();
                BaiDuMapActivity.this.activity.cityName = bdLocation.getCity();
                // View updates are posted to the UI thread rather than run inside the location
                // callback.
                runOnUiThread(() -> updateLocationUi());
                if (BaiDuMapActivity.this.activity.locationClient.isStarted()) {
                    BaiDuMapActivity.this.activity.locationClient.stop();
                }

            }
        }

        private void updateLocationUi() {
            BaiDuMapActivity.this.activity.mTvLocalCity.setText(BaiDuMapActivity.this.activity.cityName);
            // Order: centre and zoom first, then the marker, then the bubble, whose text is filled
            // by reverse geocoding.
            BaiDuMapActivity.this.activity.setMapZoom(19);
            BaiDuMapActivity.this.activity.addMarker();
            BaiDuMapActivity.this.activity.showLocationPopup();
        }
    }

    /**
     * Handles city-search results by copying the first few into the shared list and showing or
     * refreshing the results popup.
     */
    class PoiResultListener implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null or not-found result leaves the previous list and popup as they were.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            } else {
                if (poiInfoList == null) {
                    poiInfoList = new ArrayList<>();
                } else {
                    poiInfoList.clear();
                }
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null) {
                    // Keeps at most five entries; for example, 30 results give 5 and 3 results
                    // give 3.
                    int count = allPoi.size() < 5 ? allPoi.size() : 5;
                    for (int index = 0; index < count; index++) {
                        poiInfoList.add(allPoi.get(index));
                    }
                    showSearchResultPopup();
                } else if (searchResultAdapter != null) {
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

}
