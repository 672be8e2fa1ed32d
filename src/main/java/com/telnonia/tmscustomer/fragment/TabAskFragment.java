/*
 * Drives the home-page freight quote form: the user picks a loading point and a discharge point on
 * a map screen, enters a cargo weight, optionally sets dangerous-goods and highway toggles, and
 * gets a price range. Picked points arrive as LocationEvent posts and are written into the
 * two-element logisticsList, with index 0 for loading and index 1 for discharge. A search takes a
 * snapshot of that list and asks the Baidu route planner for a driving route. It stores the first
 * route's distance, posts weight, distance and danger flag to a freight-rate endpoint, and shows
 * the answer in a dialog. The dialog's find button and the find-logistics row both check login and
 * verification state before opening the logistics list.
 */
package com.telnonia.tmscustomer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.gyf.barlibrary.ImmersionBar;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.AuthActivity;
import com.telnonia.tmscustomer.activity.BaiDuMapActivity;
import com.telnonia.tmscustomer.activity.GoodsTrackingActivity;
import com.telnonia.tmscustomer.activity.HalfMonthWeatherActivity;
import com.telnonia.tmscustomer.activity.LoginByPswActivity;
import com.telnonia.tmscustomer.activity.LogisticsInfoActivity;
import com.telnonia.tmscustomer.activity.RoutePlanningActivity;
import com.telnonia.tmscustomer.adapter.LogisticsAdapter;
import com.telnonia.tmscustomer.bean.FreightRateBean;
import com.telnonia.tmscustomer.bean.LocationInfo;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.bean.UserInfoBean;
import com.telnonia.tmscustomer.common.BaseFragment;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.event.AuthChangeEvent;
import com.telnonia.tmscustomer.event.CityInfoEvent;
import com.telnonia.tmscustomer.event.HighSpeedEvent;
import com.telnonia.tmscustomer.event.LocationEvent;
import com.telnonia.tmscustomer.mojiaddress.MoJiAddressSelectActivity;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页询价fragment
 */

public class TabAskFragment extends BaseFragment {

    /**
     * Request code for the city picker. The picker is started through the host activity, so the
     * result is delivered to that activity's onActivityResult, not to this fragment.
     */
    private static final int CITY_REQUEST_CODE = 119;
    /**
     * Two route-point slots built in lazyLoad: index 0 is the loading point and index 1 the
     * discharge point, matching the position extras sent to BaiDuMapActivity. The list is null
     * until the first lazyLoad, and LocationEvent handling indexes into it, so a pick can only be
     * applied after that call.
     */
    private ArrayList<Logistics4AndroidBean> logisticsList;
    private RoutePlanSearch routePlanSearch;
    private DrivingRoutePlanOption drivingOption;

    /**
     * Replaced on every createView and released in onDestroyHook.
     */
    Unbinder unbinder;

    @BindView(R.id.et_good_weight)
    EditText mGoodWeight;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.iv_goods_tracking)
    ImageView mIvGoodsTracking;
    @BindView(R.id.iv_high_way)
    ImageView mIvHighWay;
    @BindView(R.id.iv_is_danger)
    ImageView mIvIsDanger;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.iv_line2)
    ImageView mIvLine2;
    @BindView(R.id.iv_logistics)
    ImageView mIvLogistics;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.rl_city)
    RelativeLayout mRlCity;
    @BindView(R.id.rl_danger_goods)
    RelativeLayout mRlDangerGoods;
    @BindView(R.id.rl_discharge_place)
    RelativeLayout mRlDischargePlace;
    @BindView(R.id.rl_find_logistics)
    RelativeLayout mRlFindLogistics;
    @BindView(R.id.rl_goods_tracking)
    RelativeLayout mRlGoodsTracking;
    @BindView(R.id.rl_high_way)
    RelativeLayout mRlHighWay;
    @BindView(R.id.rl_loading_place)
    RelativeLayout mRlLoadingPlace;
    @BindView(R.id.rl_weather)
    RelativeLayout mRlWeather;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_company_address)
    TextView mTvCompanyAddress;
    @BindView(R.id.tv_dis_company_address)
    TextView mTvDisCompanyAddress;
    @BindView(R.id.tv_nothing2)
    TextView mTvNothing2;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;

    private View noResultView;
    private Dialog noResultDialog;
    /**
     * is_verify value from the last user-info response. 1 opens the logistics list, 2 shows an
     * in-progress toast, and any other value shows the auth dialog, whose texts also branch on 0.
     */
    private int verifyStatus;
    /**
     * Length of the first driving route line from the last search. The route listener sets it
     * before requestFreightRate sends it, and initCustomView divides it by 1000 for display.
     */
    private int routeDistance;
    /**
     * Located city name from CityInfoEvent, passed to the city picker alongside the city currently
     * shown.
     */
    private String localCityName;

    /**
     * Inflated once and kept for the fragment's life, so createView hands back the same view tree,
     * entered values included, when the view is recreated.
     */
    private View fragmentView;
    private Dialog authDialog;
    /**
     * Blocks a second search while one is running. It is set when a search starts and cleared when
     * the driving result arrives, when the freight request succeeds or fails, and when the price
     * dialog opens.
     */
    private boolean searching;

    private TextView referencePriceText;
    private TextView goodWeightText;
    private TextView routeTypeText;
    private TextView companyCountText;

    private String temperatureText;
    private String cityName;
    /**
     * -1 means no weather code has been received yet, and refreshCityInfo skips the icon in that
     * case.
     */
    private int cityWeatherCode = -1;
    /**
     * Stays zero until a CityInfoEvent delivers coordinates. The weather row only passes location
     * extras when the latitude is nonzero.
     */
    private double cityLatitude;
    private double cityLongitude;

    private Dialog priceDialog;
    private RecyclerView priceRecyclerView;
    /**
     * Applied to the shared drivingOption on each startRouteSearch. It is distance-first by
     * default and after a logout reset, and the highway toggle switches it.
     */
    private DrivingRoutePlanOption.DrivingPolicy drivingPolicy;
    private TextView goodTypeText;
    private TextView kilometresText;
    private TextView averagePriceText;
    /**
     * Snapshot of logisticsList taken when a search starts. The route search and the
     * route-planning screen both read it.
     */
    private ArrayList<Logistics4AndroidBean> selectedLogisticsList;
    /**
     * Last value from HighSpeedEvent; 1 shows the highway-priority row.
     */
    private int highWayFlag;
    private TextView findButton;
    private ImageView backButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky events are delivered as soon as registration happens. The matching unregister
        // call is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView() {

        //创建缓存
        if (fragmentView == null) {
            fragmentView = View.inflate(getContext(), R.layout.fragment_ask, null);
        }

        // Binding runs on every createView, even when the cached view is reused, so the @BindView
        // fields always point into fragmentView.
        unbinder = ButterKnife.bind(this, fragmentView);
        // Restores header text and icon from values sticky events already stored, because those
        // events may arrive before the views exist.
        refreshCityInfo();

        // With the global flag off, the dangerous-goods row and its divider are hidden. The danger
        // toggle then cannot be tapped and requests send is_dangerous 0.
        if (!GlobalFlags.enabled) {
            mRlDangerGoods.setVisibility(View.GONE);
            mIvLine.setVisibility(View.GONE);
        }

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each dialog is dismissed if showing and its field nulled, so any later show call builds
        // a fresh one.
        if (priceDialog != null) {
            if (priceDialog.isShowing()) {
                priceDialog.dismiss();
            }
            priceDialog = null;
        }

        if (authDialog != null) {
            if (authDialog.isShowing()) {
                authDialog.dismiss();
            }
            authDialog = null;
        }

        if (noResultDialog != null) {
            if (noResultDialog.isShowing()) {
                noResultDialog.dismiss();
            }
            noResultDialog = null;
        }

        // Null if lazyLoad never ran; otherwise this releases the route planner created there.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        ImmersionBar.with(this).destroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyHook() {
        //解绑定ButterKnife
        unbinder.unbind();
    }


    @Override
    protected void lazyLoad() {
        if (logisticsList == null) {//第一次加载，初始化
            // Search starts disabled; updateSearchButton enables it once the weight and both
            // addresses are filled.
            mTvSearch.setEnabled(false);
            // Two empty beans serve as the loading (0) and discharge (1) slots that LocationEvent
            // fills in place.
            logisticsList = new ArrayList<>();
            logisticsList.add(new Logistics4AndroidBean());
            logisticsList.add(new Logistics4AndroidBean());
        }

        // The planner and option are created once and reused for every search, and
        // startRouteSearch sets the policy on the shared option each time.
        if (routePlanSearch == null) {
            routePlanSearch = RoutePlanSearch.newInstance();
            drivingOption = new DrivingRoutePlanOption();
            drivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;//距离优先[默认]
        }

        // After each edit, the watcher first refreshes the search button, then limits the weight
        // to two decimals or, when there is no dot, to eight characters.
        mGoodWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSearchButton();
                String s1 = s.toString();
                // Example: "1.234" has its dot at index 1 and three digits after it, so the
                // character at index 4 is removed, leaving "1.23". Without a dot, "123456789"
                // exceeds eight characters and loses its last digit. Editing s fires this watcher
                // again, which re-checks the shortened text.
                int is_contain_dot = s1.indexOf(".");
                //如果包含有"."号
                if (is_contain_dot > 0 && s1.length() - is_contain_dot - 1 > 2) {
                    s.delete(is_contain_dot + 3, is_contain_dot + 4);
                } else if (is_contain_dot == -1 && !StringUtils.isEmpty(s1) && s1.length() > 8) {
                    s.delete(s1.length() - 1, s1.length());
                }
            }
        });

    }

    private void refreshCityInfo() {
        // Each value is applied only when present, so the views keep their layout defaults until a
        // CityInfoEvent has arrived.
        if (!StringUtils.isEmpty(cityName)) {
            mTvCity.setText(cityName);
        }
        if (!StringUtils.isEmpty(temperatureText)) {
            mTvTemp.setText(temperatureText);
        }
        if (cityWeatherCode != -1) {
            updateWeatherIcon(cityWeatherCode);
        }
    }

    private void updateSearchButton() {
        // Search is enabled only when the weight and both address texts are non-empty; the two
        // drawables give the enabled and disabled look.
        if (StringUtils.isEmpty(mGoodWeight.getText().toString()) ||
                StringUtils.isEmpty(mTvCompanyAddress.getText().toString()) ||
                StringUtils.isEmpty(mTvDisCompanyAddress.getText().toString())) {
            mTvSearch.setEnabled(false);
            mTvSearch.setBackgroundResource(R.drawable.shape_un_select_solid_red_22);
        } else {
            mTvSearch.setEnabled(true);
            mTvSearch.setBackgroundResource(R.drawable.shape_select_solid_red_22);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AuthChangeEvent event) {
        // On logout the form returns to its initial state.
        if (event.isLogout()) {//重置
            resetForm();
        }
    }

    /**
     * Clears both address texts and the weight, deselects both toggles, and restores the
     * distance-first policy. The beans in logisticsList keep their last coordinates, but the empty
     * address texts keep search disabled until new points are picked.
     */
    private void resetForm() {
        mTvCompanyAddress.setText("");
        mTvDisCompanyAddress.setText("");
        mGoodWeight.setText("");
        mIvIsDanger.setSelected(false);
        mIvHighWay.setSelected(false);
        drivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;//距离优先[默认]
        updateSearchButton();
    }

    /**
     * Sticky, so the last city info posted before registration is delivered right after register()
     * in onCreate, before the view exists: createView shows it then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(CityInfoEvent event) {
        localCityName = event.getLocalCityName();
        LogUtils.log("获得天气和定位信息: " + localCityName);
        temperatureText = event.getTemperature();
        cityWeatherCode = event.getWeatherCode();
        cityName = event.getCityName();
        cityLongitude = event.getLongitude();
        cityLatitude = event.getLatitude();

        // mTvCity is null before ButterKnife binds the view and again after unbind. In that case
        // the values are only stored, and createView shows them later.
        if (mTvCity != null) {
            refreshCityInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(HighSpeedEvent event) {
        highWayFlag = event.getHighWayFlag();
        LogUtils.log("是否隐藏高速优先: " + highWayFlag);
        // Flag 1 shows the highway row and its divider. Any other value removes the row and leaves
        // the divider's space as INVISIBLE.
        mRlHighWay.setVisibility(highWayFlag == 1 ? View.VISIBLE : View.GONE);
        mIvLine2.setVisibility(highWayFlag == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LocationEvent event) {
        // Only points picked for this fragment (isFromTabAskFragment) are applied here.
        if (!event.isFromTabAskFragment()) {
            return;
        }

        // This fragment passes 0 or 1 as the position extra when opening the map picker, and the
        // value indexes logisticsList below.
        int position = event.getPosition();
        LocationInfo locationInfo = event.getLocationInfo();

        LocationInfo.ResultBean.LocationBean location = locationInfo.getResult().getLocation();
        double lat = location.getLat();
        double lng = location.getLng();
        String sematic_description_default = locationInfo.getResult().getSematic_description();
        List<LocationInfo.ResultBean.PoisBean> pois = locationInfo.getResult().getPois();

        // The first POI name, when any exists, labels the point; otherwise the semantic
        // description is used. The raw semantic description is still stored as the from/to
        // address.
        String sematic_description = pois.size() != 0 ? pois.get(0).getName() : sematic_description_default;

        LocationInfo.ResultBean.AddressComponentBean addressComponent = locationInfo.getResult().getAddressComponent();
        String province = addressComponent.getProvince();
        String city = addressComponent.getCity();
        String district = addressComponent.getDistrict();
        String street = addressComponent.getStreet();
        String streetNumber = addressComponent.getStreet_number();
        // An empty street number is normalised to "" before the address parts are joined.
        if (StringUtils.isEmpty(streetNumber)) {
            streetNumber = "";
        }
        // Example: province A, city B, district C, street D and no number give "ABCD". The row
        // text then appends the point label chosen above.
        String companyAddress = province + city + district + street + streetNumber;
        Logistics4AndroidBean data = logisticsList.get(position);

        data.setLatitude(lat);
        data.setLongitude(lng);
        data.setCompanyAddress(companyAddress);
        data.setCompanyName(sematic_description);

        // Position 0 fills the from_* fields and the loading text. Any other position fills the
        // to_* fields and the discharge text.
        if (position == 0) {//装货点
            data.setFrom_address(sematic_description_default);
            data.setFrom_county(district);
            data.setFrom_province(province);
            data.setFrom_city(city);
            mTvCompanyAddress.setText(companyAddress + sematic_description);
        } else {
            data.setTo_address(sematic_description_default);
            data.setTo_county(district);
            data.setTo_province(province);
            data.setTo_city(city);
            mTvDisCompanyAddress.setText(companyAddress + sematic_description);
        }
        // An address text has just changed, so the button state is re-evaluated.
        updateSearchButton();
    }

    @OnClick({R.id.tv_search, R.id.rl_goods_tracking, R.id.rl_loading_place, R.id.rl_discharge_place, R.id.rl_weather, R.id.rl_danger_goods, R.id.rl_high_way, R.id.rl_find_logistics, R.id.rl_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Checks run in order: loading address, discharge address, weight present, weight
                // nonzero, then no search already running. Each failure shows a toast and stops,
                // except the last, which only logs.
                String startPoint = mTvCompanyAddress.getText().toString();
                String endPoint = mTvDisCompanyAddress.getText().toString();
                if (StringUtils.isEmpty(startPoint)) {
                    ToastUtils.show(getContext(), getString(R.string.please_input_loading));
                    return;
                }
                if (StringUtils.isEmpty(endPoint)) {
                    ToastUtils.show(getContext(), getString(R.string.please_input_discharge));
                    return;
                }

                if (StringUtils.isEmpty(mGoodWeight.getText().toString())) {
                    ToastUtils.show(getContext(), getString(R.string.please_input_weight));
                    return;
                }

                // An unparsable weight counts as 0 and is rejected with the same message as a zero
                // weight; "0.00" also parses to 0 and is rejected.
                double weight;
                try {
                    weight = Double.valueOf(mGoodWeight.getText().toString());
                } catch (NumberFormatException e) {
                    weight = 0;
                }
                if (weight == 0) {
                    ToastUtils.show(getContext(), getString(R.string.wrong_weight));
                    return;
                }

                if (searching) {
                    LogUtils.log("正在查询中,直接返回");
                    return;
                }

                searching = true;

                // ArrayList.clone copies the list but not the beans, so the snapshot shares bean
                // objects with logisticsList, and later picks change those beans in place.
                selectedLogisticsList = (ArrayList<Logistics4AndroidBean>) logisticsList.clone();

                // 显示进度对话框
                showLoadingDialog();
                // The loading dialog, inherited from the base class, is made non-cancelable so the
                // back key cannot close it while the route and price requests run.
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                }

                // The route result arrives asynchronously in RoutePlanResultListener, which goes
                // on to requestFreightRate.
                startRouteSearch();

                break;
            case R.id.rl_find_logistics:
                verifyUserAndProceed();
                break;
            case R.id.rl_goods_tracking:
                // When getToken() is empty, the password login screen opens. Otherwise goods
                // tracking opens with the waybill jump turned off.
                if (StringUtils.isEmpty(getToken())) {
                    Intent intent1 = new Intent(getContext(), LoginByPswActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(getContext(), GoodsTrackingActivity.class);
                    intent.putExtra("isNeedJumpToMyWayBill", false);
                    startActivity(intent);
                }

                break;
            case R.id.rl_loading_place:
                // The map picker is told which slot it fills (0 for loading, 1 for discharge) and
                // that the pick belongs to this fragment, which the LocationEvent handler checks.
                Intent intent = new Intent(getContext(), BaiDuMapActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("isFromTabAskFragment", true);
                startActivity(intent);
                break;
            case R.id.rl_discharge_place:
                Intent intent1 = new Intent(getContext(), BaiDuMapActivity.class);
                intent1.putExtra("position", 1);
                intent1.putExtra("isFromTabAskFragment", true);
                startActivity(intent1);
                break;
            case R.id.rl_weather:
                Intent intent2 = new Intent(getContext(), HalfMonthWeatherActivity.class);
                // Coordinates and city name are sent only after a CityInfoEvent has set a nonzero
                // latitude; otherwise the weather screen opens without extras.
                if (cityLatitude != 0) {
                    intent2.putExtra("latitude", cityLatitude);
                    intent2.putExtra("longitude", cityLongitude);
                    intent2.putExtra("cityName", cityName);
                }
                startActivity(intent2);
                break;
            case R.id.rl_danger_goods:
                // The selected state itself is the danger flag that requestFreightRate and
                // initCustomView read.
                mIvIsDanger.setSelected(!mIvIsDanger.isSelected());
                break;
            case R.id.rl_high_way:
                boolean selected = mIvHighWay.isSelected();
                selected = !selected;
                mIvHighWay.setSelected(selected);
                // Selecting switches to ECAR_FEE_FIRST, which the price dialog labels as highway
                // priority; deselecting restores ECAR_DIS_FIRST. The change takes effect at the
                // next search.
                drivingPolicy = selected ? DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST : DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;
                break;
            case R.id.rl_city:
                Intent intent3 = new Intent(getContext(), MoJiAddressSelectActivity.class);
                // Both the city currently displayed and the located city are handed to the picker.
                intent3.putExtra("cityName", mTvCity.getText().toString());
                intent3.putExtra("localCityName", localCityName);
                getActivity().startActivityForResult(intent3, CITY_REQUEST_CODE);
                break;
        }
    }

    /**
     * Requires lazyLoad to have created the planner and a search click to have filled
     * selectedLogisticsList. A new listener is installed on each call, replacing the previous one.
     */
    public void startRouteSearch() {
        drivingOption.policy(drivingPolicy);
        routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener());

        List<LatLng> listLatLng = new ArrayList<>();

        // Each snapshot bean becomes a LatLng in list order. The first is the start node and the
        // last the end node, so with the two slots the route runs from the loading point to the
        // discharge point.
        for (int i = 0; i < selectedLogisticsList.size(); i++) {
            LatLng latLng = new LatLng(selectedLogisticsList.get(i).getLatitude(), selectedLogisticsList.get(i).getLongitude());
            listLatLng.add(latLng);
        }

        List<LatLng> latLngs = listLatLng.subList(0, listLatLng.size() - 1);

        PlanNode startLatLog = PlanNode.withLocation(listLatLng.get(0));
        PlanNode endLatLng = PlanNode.withLocation(listLatLng.get(listLatLng.size() - 1));

        List<PlanNode> listPlanNodes = new ArrayList<>();

        for (int i = 0; i < latLngs.size(); i++) {
            PlanNode planNode = PlanNode.withLocation(listLatLng.get(i));
            listPlanNodes.add(planNode);
        }

        // The planner reports back through the listener set above; nothing here waits for the
        // result.
        routePlanSearch.drivingSearch(
                drivingOption
                        .from(startLatLog)
                        .passBy(listPlanNodes)
                        .to(endLatLng));
    }

    /**
     * Called only from the driving result, after routeDistance is set. Sends the raw weight text,
     * the route distance, and 1 or 0 for the danger toggle.
     */
    private void requestFreightRate() {
        LogUtils.log("weight: " + mGoodWeight.getText().toString());
        LogUtils.log("distance: " + routeDistance);
        LogUtils.log("is_dangerous: " + mIvIsDanger.isSelected());
        int isDanger = mIvIsDanger.isSelected() ? 1 : 0;
        OkGo.<String>post("https://api-logistics.example/wuliuapi/index.php?service=V1Indexs.IndexsFreightTest")
                .params("weight", mGoodWeight.getText().toString())
                .params("distance", routeDistance)
                .params("is_dangerous", isDanger)
                .execute(new JsonCallback(this) {

                    @Override
                    protected void onSuccess(String jsonStr) {
                        if (loadingDialog != null) {
                            loadingDialog.setCancelable(false);
                        }
                        // 隐藏进度对话框
                        hideLoadingDialog(false);
                        // searching is cleared here as well as in showPriceDialog, so a response
                        // with a nonzero code still frees the form for another search.
                        searching = false;
                        LogUtils.log("查询运价: " + jsonStr);
                        FreightRateBean freightRateBean = App.getGson().fromJson(jsonStr, FreightRateBean.class);

                        // Only code 0 opens the price dialog; for any other code this method shows
                        // nothing further.
                        if (freightRateBean.getData().getCode() == 0) {
                            showPriceDialog(freightRateBean.getData().getData());
                        }
                    }

                    @Override
                    protected void onError() {
                        if (loadingDialog != null) {
                            loadingDialog.setCancelable(false);
                        }
                        // 隐藏进度对话框
                        hideLoadingDialog(true);
                        super.onError();
                        searching = false;
                    }
                });
    }

    private void showPriceDialog(FreightRateBean.DataBeanX.DataBean data) {
        // A price dialog already on screen is left as is. Otherwise a new dialog and a new content
        // view are built for each result.
        if (priceDialog != null && priceDialog.isShowing()) {
            return;
        }

        priceDialog = new Dialog(getContext(), R.style.MyDialogStyle);
        Window window = priceDialog.getWindow();
        window.setContentView(initCustomView(data));//设置样式
        window.setBackgroundDrawableResource(android.R.color.transparent);//将window背景和window本身透明化.
        priceDialog.show();
        searching = false;
    }

    private View initCustomView(FreightRateBean.DataBeanX.DataBean data) {
        View view = View.inflate(getContext(), R.layout.dialog_home_search, null);
        priceRecyclerView = view.findViewById(R.id.rv_dialog_search);
        backButton = view.findViewById(R.id.iv_back);
        kilometresText = view.findViewById(R.id.tv_kilometres);
        findButton = view.findViewById(R.id.tv_dialog_find);
        averagePriceText = view.findViewById(R.id.tv_average_price);
        referencePriceText = view.findViewById(R.id.tv_reference_price);

        goodWeightText = view.findViewById(R.id.tv_dialog_good_weight);
        companyCountText = view.findViewById(R.id.tv_company_count);

        routeTypeText = view.findViewById(R.id.tv_route_type);
        TextView lookRountTextView = view.findViewById(R.id.tv_look_rount);

        // Example: a routeDistance of 12340 shows as 12.34 in the kilometre field.
        float f = routeDistance * 1f / 1000;
        DecimalFormat df0 = new DecimalFormat("##0.00");
        kilometresText.setText(df0.format(f));
        float eve = data.getEve();
        // Prices use grouping and two decimals, so 123456.7 shows as 123,456.70 in a locale that
        // groups with commas.
        DecimalFormat fnum = new DecimalFormat("#,##0.00");
        int result1 = Float.compare(eve, 1.0f);
        String eve0 = fnum.format(eve);
        averagePriceText.setText(eve0);

        // Averages of 100000 or more drop to text size 18; smaller ones use 23.
        averagePriceText.setTextSize(Double.valueOf(data.getEve()) >= 100000 ? 18 : 23);
        float min = data.getMin();
        int result2 = Float.compare(min, 1.0f);
        String min0 = fnum.format(min);
        float max = data.getMax();
        int result3 = Float.compare(max, 1.0f);
        String max0 = fnum.format(max);
        // The range reads min ~ max, each with two decimals, for example 1,200.00 ~ ¥1,800.00
        // after the currency prefix.
        referencePriceText.setText(getString(R.string.rmb) + min0 + " ~ ¥" + max0);
        int companySum = data.getCompany_sum();
        companyCountText.setText(getString(R.string.price_refer) + companySum + getResources().getString(R.string.price_refer_count));

        // The weight text is re-read and shown with two decimals, so "5" appears as 5.00 followed
        // by the ton unit.
        float f2 = Float.valueOf(mGoodWeight.getText().toString());
        DecimalFormat df2 = new DecimalFormat("##0.00");
        goodWeightText.setText(getString(R.string.carrier_good_weight) + df2.format(f2) + getString(R.string.t) + (mIvIsDanger.isSelected() ? "(危化品)" : ""));
        // With the danger toggle on, the text from the first "(" onward is coloured red and the
        // part before it black.
        if (mIvIsDanger.isSelected()) {
            String s = goodWeightText.getText().toString();
            goodWeightText.setText(highlightText(s, s.indexOf("("), s.length()));
        } else {
            goodWeightText.setText(goodWeightText.getText().toString());
        }

        // The route-type line appears only when the highway toggle is on, and the text after its
        // first ":" is highlighted.
        routeTypeText.setVisibility(mIvHighWay.isSelected() ? View.VISIBLE : View.GONE);
        if (mIvHighWay.isSelected()) {
            String s = getString(R.string.route_type) + "  高速优先";
            routeTypeText.setText(highlightText(s, s.indexOf(":") + 1, s.length()));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });

        // The route screen receives the list snapshot taken when the search started.
        lookRountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RoutePlanningActivity.class);
                intent.putExtra("pointList", selectedLogisticsList);
                startActivity(intent);
            }
        });

        // Goes through the same login and verification check as the find-logistics row.
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyUserAndProceed();
            }
        });
        setupRecyclerView();
        return view;
    }

    /**
     * Reads the stored token from SpUtils. With no token the login screen opens; otherwise the
     * user record is fetched and its verification state decides the next step.
     */
    private void verifyUserAndProceed() {
        String token = SpUtils.getString(getContext(), "token", null);

        if (StringUtils.isEmpty(token)) {
            Intent intent = new Intent(getContext(), LoginByPswActivity.class);
            startActivity(intent);
        } else {
            fetchUserInfo(token);
        }
    }

    private void fetchUserInfo(String token) {
        OkGo.<String>post("https://api-common.example/commonapi/index.php?action=User.GetUser")
                .params("token", token)
                .tag(1)
                .execute(new JsonCallback(this) {

                    @Override
                    protected void onSuccess(String jsonStr) {
                        // Empty strings and empty arrays are rewritten to JSON null before
                        // parsing. For example "name":"" becomes "name":null and "list":[] becomes
                        // "list":null.
                        String str = jsonStr.replaceAll("\"\"", "null").replaceAll("\\[\\]", "null");
                        LogUtils.log("用户信息: " + str.substring(0, str.length()));
                        UserInfoBean userInfoBean = App.getGson().fromJson(str, UserInfoBean.class);

                        // Nothing happens when data is missing or the code is nonzero.
                        if (userInfoBean.getData() != null && userInfoBean.getData().getCode() == 0) {
                            UserInfoBean.DataBeanX.DataBean data = userInfoBean.getData().getData();
                            verifyStatus = data.getIs_verify();

                            if (verifyStatus == 1) {
                                Intent intent1 = new Intent(getContext(), LogisticsInfoActivity.class);
                                // The live list and the loading and discharge coordinates go to
                                // the logistics screen, and an open price dialog is closed first.
                                // This reads indexes 0 and 1, the two slots lazyLoad created.
                                if (logisticsList != null) {
                                    intent1.putExtra("logisticsInfoList", logisticsList);
                                    intent1.putExtra("load_lat", logisticsList.get(0).getLatitude());
                                    intent1.putExtra("load_lon", logisticsList.get(0).getLongitude());
                                    intent1.putExtra("discharge_lat", logisticsList.get(1).getLatitude());
                                    intent1.putExtra("discharge_lon", logisticsList.get(1).getLongitude());
                                    if (priceDialog != null && priceDialog.isShowing()) {
                                        priceDialog.dismiss();
                                    }
                                }
                                startActivity(intent1);
                            } else if (verifyStatus == 2) {//认证中
                                ToastUtils.show(App.getAppContext(), getString(R.string.on_auth));
                            } else {
                                // The text shown as the rejection reason comes from
                                // getDomain_account.
                                String reason = userInfoBean.getData().getData().getDomain_account();
                                showAuthDialog(reason);
                            }
                        }
                    }
                });
    }

    /**
     * The dialog object is kept and reused, but its content view is rebuilt on each show so the
     * texts follow the current verifyStatus.
     */
    private void showAuthDialog(String reason) {
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }

        if (authDialog == null) {
            authDialog = new Dialog(getContext(), R.style.myDialogStyle);
        }
        Window window = authDialog.getWindow();
        window.setContentView(initCustomViewAuth(reason));//设置样式
        window.setBackgroundDrawableResource(android.R.color.transparent);//将window背景和window本身透明化.
        authDialog.show();
    }

    private View initCustomViewAuth(String reason) {
        View view = View.inflate(getContext(), R.layout.dialog_authentication, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        // Status 0 shows the first-time prompt. Any other status reaching this dialog shows the
        // retry prompt together with the given reason.
        confirm.setText(getString(verifyStatus == 0 ? R.string.to_auth : R.string.goto_authentication));
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(verifyStatus == 0 ? getString(R.string.warm_to_auth) : "认证不通过，拒绝原因：" + reason);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AuthActivity.class);
                intent.putExtra("is_verify", verifyStatus);
                startActivity(intent);
                authDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Colours the range from 0 to start black and from start to end red. Example: for "ab(cd)"
     * with start 2 and end 6, "ab" is black and "(cd)" is red.
     */
    private SpannableString highlightText(String string, int start, int end) {
        SpannableString spannableString = new SpannableString(string);  //生成SpannableString对象
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.red_tms_customer)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the entries of logisticsList in a vertical list, with nested scrolling turned off.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        priceRecyclerView.setLayoutManager(linearLayoutManager);
        LogisticsAdapter logisticsAdapter = new LogisticsAdapter(getContext(), logisticsList);
        priceRecyclerView.setAdapter(logisticsAdapter);
        priceRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Built once and then reused. The confirm button nulls the field after dismissing, so the next
     * call builds the dialog again.
     */
    private void showNoResultDialog() {
        if (noResultDialog != null && noResultDialog.isShowing()) {
            return;
        }

        if (noResultDialog == null) {
            noResultDialog = new Dialog(getContext(), R.style.MyDialogStyle);

            createNoResultView();
            Window window = noResultDialog.getWindow();
            window.setContentView(noResultView);//设置样式
            window.setBackgroundDrawableResource(android.R.color.transparent);//将window背景和window本身透明化.
        }
        noResultDialog.show();
    }

    private void createNoResultView() {
        noResultView = View.inflate(getContext(), R.layout.dialog_no_result, null);
        TextView confirm = noResultView.findViewById(R.id.tv_confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noResultDialog.dismiss();
                noResultDialog = null;
            }
        });
    }

    /**
     * Maps a weather code to an icon by the first matching branch, so each "<=" bound only covers
     * codes above the earlier ones. Example: 81 fails "<= 7" but falls in 80..82 and gets the
     * cloudy icon; 26 first matches "<= 28" and gets the fog icon. A code no branch matches, such
     * as 95, leaves listIconRes at -1, and the current image stays.
     */
    private void updateWeatherIcon(int skyCon) {
        int listIconRes = -1;
        if (skyCon <= 7) {
            //晴天
            listIconRes = R.drawable.home_sunny_3x;
        } else if (skyCon <= 12 || (80 <= skyCon && skyCon <= 82)) {
            //多云
            listIconRes = R.drawable.home_cloudy_3x;
        } else if (skyCon <= 14 || skyCon == 36 || skyCon == 85) {
            //阴天
            listIconRes = R.drawable.home_overcast_3x;
        } else if (skyCon <= 23 || skyCon == 86) {
            //阵雨
            listIconRes = R.drawable.home_shower_3x;
        } else if (skyCon <= 25) {
            //阵雪
            listIconRes = R.drawable.home_snow_shower_3x;
        } else if (skyCon <= 28 || skyCon == 83 || skyCon == 84) {
            listIconRes = R.drawable.home_fog_3x;
        } else if (skyCon <= 33) {
            //浮尘-扬尘-沙尘暴
            listIconRes = R.drawable.home_blowing_sand_3x;
        } else if (skyCon <= 35 || skyCon == 79) {
            //雾-冰雾
            listIconRes = R.drawable.home_fog_3x;
        } else if (skyCon <= 41 || (87 <= skyCon && skyCon <= 90)) {
            //雷阵雨
            listIconRes = R.drawable.home_thunder_shower_3x;
        } else if (skyCon == 42 || skyCon == 43) {
            //雷电
            listIconRes = R.drawable.home_thunder_3x;
        } else if (skyCon <= 48) {
            //冰雹
            listIconRes = R.drawable.home_hail_3x;
        } else if (skyCon <= 50) {
            //雨雪
            listIconRes = R.drawable.home_sleet_3x;
        } else if (skyCon <= 57 || (64 <= skyCon && skyCon <= 70) || skyCon == 78 || (91 <= skyCon && skyCon <= 93)) {
            //雨
            listIconRes = R.drawable.home_rain_3x;
        } else if (skyCon <= 77 || 94 == skyCon) {
            //雪
            listIconRes = R.drawable.home_snow_3x;
        }
        if (listIconRes != -1) {
            Glide.with(this).load(listIconRes).dontAnimate().into(mIvWeather);
        }
    }

    /**
     * Only the driving callback does any work, since startRouteSearch issues only driving
     * searches; the other route types are left empty.
     */
    class RoutePlanResultListener implements OnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            // searching is cleared as soon as any driving result arrives, before the freight
            // request is sent.
            searching = false;
            // A null result or RESULT_NOT_FOUND ends the search here. The no-result dialog appears
            // only for a non-null RESULT_NOT_FOUND; a null result just closes the loading dialog.
            if ((drivingRouteResult == null || SearchResult.ERRORNO.RESULT_NOT_FOUND == drivingRouteResult.error)) {
                // 结果为空
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                }
                // 隐藏进度对话框
                hideLoadingDialog(false);
                if (drivingRouteResult != null && SearchResult.ERRORNO.RESULT_NOT_FOUND == drivingRouteResult.error) {
                    showNoResultDialog();
                }
                return;
            } else {
                // Every other error value reaches this branch, where only the route lines are
                // checked. The first line's distance feeds the freight request; with no lines the
                // loading dialog closes and only a log line is written.
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {

                    routeDistance = drivingRouteResult.getRouteLines().get(0).getDistance();
                    requestFreightRate();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.setCancelable(false);
                    }
                    // 隐藏进度对话框
                    hideLoadingDialog(false);
                    LogUtils.log("MyPlanResultListener nothing");
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

}
