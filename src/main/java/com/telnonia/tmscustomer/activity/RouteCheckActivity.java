/*
 * Shows one order's vehicle track on a Baidu map. It loads the track from the server and builds an
 * ordered point list: the pickup address, then the reported track points, then the delivery
 * address. It then starts up to two driving-route searches: one from the pickup to the vehicle's
 * latest position, through the points in between, and one from that position (or from the pickup)
 * to the delivery address. Each search listener stores its result and sets a done flag, and
 * drawRoutesIfReady draws only once both flags are set, so the two callbacks may arrive in either
 * order. A side list shows the text track, and the driver's number opens a confirm dialog that
 * places a call once CALL_PHONE is granted.
 */
package com.telnonia.tmscustomer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.CarRoutePointAdapter2;
import com.telnonia.tmscustomer.bean.CarRoutePointBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.overlay.DrivingRouteOverlay;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view's lifecycle is forwarded from onResume, onPause and onRelease; the route searches
 * created in planRoutes are destroyed in onRelease.
 */
public class RouteCheckActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.baidu_map)
    MapView mBaiDuMapView;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.lv_car_route)
    ListView mLvCarRoute;
    @BindView(R.id.iv_back_local)
    ImageView mIvBackLocal;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.ll_open_title)
    LinearLayout mLlOpenTitle;
    @BindView(R.id.tv_start_place)
    TextView mTvStartPlace;
    @BindView(R.id.tv_end_place)
    TextView mTvEndPlace;
    @BindView(R.id.iv_phone_num)
    ImageView mIvPhoneNum;
    /**
     * popView is the car label currently attached to the map; lastPopView is kept so the previous
     * label can be removed before a new one is added.
     */
    private TextView popTextView;
    private View popView;
    private View lastPopView;
    private BaiduMap mBaiduMap;
    /**
     * Set only by the map-loaded callback registered in initMap.
     */
    private boolean mapLoaded;
    /**
     * Set once a successful track response has been parsed.
     */
    private boolean trackLoaded;
    /**
     * Province, city and county of the newest reported track point, shown in the car label popup.
     */
    private String carPlaceText;
    /**
     * Stays null unless the response holds at least one reported track point; null means no live
     * position, which changes which route searches planRoutes starts.
     */
    private LatLng carLatLng;
    /**
     * Order is pickup at index 0, then the server's all_track entries, then delivery last; with
     * three reported points the list has five entries and the car is at index 3.
     */
    private ArrayList<CarRoutePointBean.DataBeanX.DataBean.AllTrackBean> trackPoints = new ArrayList<>();
    /**
     * LatLng copy of trackPoints in the same order, rebuilt on each planRoutes call.
     */
    private List<LatLng> routePoints;
    /**
     * Result of the pickup-to-car search (the travelled part); null if that search was skipped.
     */
    private DrivingRouteResult realRouteResult;
    /**
     * Result of the car-to-delivery search (the part still to travel); null if that search was
     * skipped.
     */
    private DrivingRouteResult planRouteResult;
    /**
     * Each done flag is set either when its search callback arrives or when planRoutes skips that
     * search, so drawing is never left waiting on a search that was never started.
     */
    private boolean realRouteDone;
    private boolean planRouteDone;
    /**
     * Kept as fields so onRelease can destroy them; each stays null when its search is skipped.
     */
    private RoutePlanSearch realRouteSearch;
    private RoutePlanSearch planRouteSearch;
    private String orderId;
    /**
     * True when the order's info_order status is 1; it is passed to the overlay and blocks
     * recentring on the car.
     */
    private boolean orderFinished;
    /**
     * Pickup and delivery coordinates, taken from from_address and to_address.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;

    @Override
    public View getLayoutView() {
        View layoutView = View.inflate(this, R.layout.activity_route_check, null);
        // Binds the @BindView fields to this inflated layout, so it must run before any of those
        // fields are used.
        ButterKnife.bind(this, layoutView);
        // On KitKat and later the spacer is shown and sized to the status bar height; on older
        // releases it is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = mLlStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(params);
        }
        return layoutView;
    }

    @Override
    public void initViews() {
        // The map listeners are set before the request, so they are in place before any overlay is
        // drawn; the order id comes from the "order_id" extra.
        initMap();
        orderId = getIntent().getStringExtra("order_id");
        requestCarTrack();
    }

    /**
     * Posts the token and order id. On a response code of 0 it fills the header, builds
     * trackPoints, starts route planning and fills the text-track list; any other code shows the
     * server message as a toast.
     */
    private void requestCarTrack() {
        showLoadingDialog();
        LogUtils.log("id: " + orderId);
        String url = "https://api.tms.example/wuliuapi/index.php?service=V1Traceorder.TlistCarTracksByOrder";
        LogUtils.log("url: " + url);
        OkGo.<String>post(url)
                .params("token", getToken2())
                .params("order_id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String body) {
                        LogUtils.log("车辆跟踪详情: " + body);
                        // Parses the whole body with the app's shared Gson into the nested
                        // CarRoutePointBean structure.
                        CarRoutePointBean bean = App.getGson().fromJson(body, CarRoutePointBean.class);
                        if (bean.getData().getCode() == 0) {
                            CarRoutePointBean.DataBeanX.DataBean data = bean.getData().getData();
                            int status = data.getInfo_order().getStatus();
                            orderFinished = (status == 1);
                            //车辆信息
                            CarRoutePointBean.DataBeanX.DataBean.InfoOrderBean infoOrder = data.getInfo_order();
                            String plateNumber = infoOrder.getPlate_number();
                            mTvCarNum.setText(plateNumber);
                            String name = "司机: " + infoOrder.getDriver_name();
                            // The "司机: " prefix takes four characters, so any name longer than
                            // four is cut; for example, a six-character name gives ten characters,
                            // trimmed to the first eight plus "...".
                            if (name.length() > 8) {
                                name = name.substring(0, 8) + "...";
                            }
                            mTvDriverName.setText(name);
                            String phone = infoOrder.getDriver_mobile();
                            mTvPhoneNum.setText(phone);

                            //收货地点
                            CarRoutePointBean.DataBeanX.DataBean.FromAddressBean fromAddress = data.getFrom_address();
                            startLatLng = new LatLng(fromAddress.getCurrent_latitude(), fromAddress.getCurrent_longitude());
                            String province = fromAddress.getCurrent_province();
                            String city = fromAddress.getCurrent_city();
                            String county = fromAddress.getCurrent_county();
                            String address = fromAddress.getCurrent_address();
                            mTvStartPlace.setText(String.format("起点:%s", province + city + county + address));
                            // The pickup is wrapped as a track entry so it joins the same list as
                            // the reported points; note the constructor takes longitude before
                            // latitude.
                            CarRoutePointBean.DataBeanX.DataBean.AllTrackBean startBean = new CarRoutePointBean.DataBeanX.DataBean.AllTrackBean(
                                    province, city, county, address, fromAddress.getCurrent_longitude(), fromAddress.getCurrent_latitude());
                            // Inserted at the front, and the server's reported points are appended
                            // after it.
                            trackPoints.add(0, startBean);
                            trackPoints.addAll(data.getAll_track());

                            //卸货地点
                            CarRoutePointBean.DataBeanX.DataBean.ToAddressBean toAddress = data.getTo_address();
                            endLatLng = new LatLng(toAddress.getCurrent_latitude(), toAddress.getCurrent_longitude());
                            String province2 = toAddress.getCurrent_province();
                            String city2 = toAddress.getCurrent_city();
                            String county2 = toAddress.getCurrent_county();
                            String address2 = toAddress.getCurrent_address();
                            CarRoutePointBean.DataBeanX.DataBean.AllTrackBean endBean = new CarRoutePointBean.DataBeanX.DataBean.AllTrackBean(
                                    province2, city2, county2, address2, toAddress.getCurrent_longitude(), toAddress.getCurrent_latitude());
                            // The delivery point is appended last, so after a successful response
                            // the list holds at least two entries.
                            trackPoints.add(endBean);

                            // More than two entries means at least one reported point. The entry
                            // just before delivery is the last one from all_track; for example,
                            // with pickup, A, B and delivery, index 2 is B. Only then does the
                            // back-to-location button appear.
                            if (trackPoints.size() > 2) {
                                CarRoutePointBean.DataBeanX.DataBean.AllTrackBean allTrackBean = trackPoints.get(trackPoints.size() - 2);
                                carPlaceText = allTrackBean.getCurrent_province() + allTrackBean.getCurrent_city() + allTrackBean.getCurrent_county();
                                carLatLng = new LatLng(allTrackBean.getCurrent_latitude(), allTrackBean.getCurrent_longitude());
                                mIvBackLocal.setVisibility(View.VISIBLE);
                            }
                            mTvEndPlace.setText(String.format("终点:%s", province2 + city2 + county2 + address2));
                            trackLoaded = true;
                            showLoadingDialog();
                            // planRoutes reads startLatLng, endLatLng, trackPoints and carLatLng,
                            // so it must run after all of them are set above.
                            planRoutes();

                            ArrayList<CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean> textTrack = data.getTxt_track();
                            CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean startTrack = new CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean(
                                    province, city, county, address, fromAddress.getUpdate_time()
                            );
                            // The pickup row, with its update time, is appended after the server's
                            // text entries.
                            textTrack.add(startTrack);
                            // The adapter's flag is whether the first entry's order_status equals
                            // 1.
                            CarRoutePointAdapter2 adapter = new CarRoutePointAdapter2(textTrack, textTrack.get(0).getOrder_status() == 1);
                            mLvCarRoute.setAdapter(adapter);
                        } else {
                            ToastUtils.show(getApplicationContext(), bean.getData().getMsg());
                        }
                    }
                });
    }

    private void initMap() {
        // 地图初始化
        mBaiduMap = mBaiDuMapView.getMap();
        mBaiDuMapView.showZoomControls(true);
        mBaiDuMapView.removeViewAt(1);

        // Both listeners forward to methods below, so they stay in step with the popup and loaded
        // state.
        mBaiduMap.setOnMarkerClickListener(marker -> onCarMarkerClick(marker));
        mBaiduMap.setOnMapLoadedCallback(() -> onMapLoaded());
    }

    /**
     * Only markers whose extra bundle carries "isCarInfo" as true open the label at the car
     * position; it returns false, so the click is not reported as consumed.
     */
    private boolean onCarMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null && bundle.getBoolean("isCarInfo")) {
            showCarPopup(carLatLng.latitude, carLatLng.longitude);
        }
        return false;
    }

    private void onMapLoaded() {
        mapLoaded = true;
    }

    /**
     * Builds the route points, then starts the travelled-part search and the remaining-part search
     * as the car position allows, and draws straight away when neither search is needed.
     */
    private void planRoutes() {
        routePoints = new ArrayList<>();
        for (int i = 0; i < trackPoints.size(); i++) {
            LatLng point = new LatLng(trackPoints.get(i).getCurrent_latitude(), trackPoints.get(i).getCurrent_longitude());
            routePoints.add(point);
        }
        List<LatLng> routePoints_passBy = null;
        // Pickup and delivery are dropped to leave only the reported points; for example, five
        // points give subList(1, 4), three pass nodes. With just two points, the whole list is
        // used.
        if (routePoints.size() > 2) {
            routePoints_passBy = routePoints.subList(1, routePoints.size() - 1);
        } else {
            routePoints_passBy = routePoints;
        }

        List<PlanNode> passPlan = new ArrayList<>();
        for (int i = 0; i < routePoints_passBy.size(); i++) {
            PlanNode passPlanNode = PlanNode.withLocation(routePoints_passBy.get(i));
            passPlan.add(passPlanNode);
        }

        // 有实时位置 并且起点不等于实时位置
        if (carLatLng != null && (startLatLng.latitude != carLatLng.latitude || startLatLng.longitude != carLatLng.longitude)) {
            PlanNode startPlan = PlanNode.withLocation(startLatLng);
            PlanNode carRealPlan = PlanNode.withLocation(carLatLng);

            // 本地实时位置
            realRouteSearch = RoutePlanSearch.newInstance();
            realRouteSearch.setOnGetRoutePlanResultListener(new RealRouteListener());
            DrivingRoutePlanOption realPlanOption = new DrivingRoutePlanOption();
            realPlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

            // The last pass node is the car position itself, which is already the destination, so
            // it is left out; with pass nodes A, B and C, where C is the car, the search runs
            // pickup via A and B to C.
            realRouteSearch.drivingSearch(realPlanOption.from(startPlan).passBy(passPlan.subList(0, passPlan.size() - 1)).to(carRealPlan));
        } else {
            // A skipped search counts as done, so it cannot hold back drawing.
            realRouteDone = true;
        }

        // 无实时位置 或实时位置不等于终点
        if (carLatLng == null || carLatLng.latitude != endLatLng.latitude || carLatLng.longitude != endLatLng.longitude) {
            // 本地路径规划
            planRouteSearch = RoutePlanSearch.newInstance();
            PlanNode carPlan = PlanNode.withLocation(carLatLng == null ? startLatLng : carLatLng);
            PlanNode endPlan = PlanNode.withLocation(endLatLng);
            planRouteSearch.setOnGetRoutePlanResultListener(new PlanRouteListener());

            DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
            planOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            planRouteSearch.drivingSearch(planOption.from(carPlan).to(endPlan));
        } else {
            planRouteDone = true;
        }

        // When both searches are skipped, no callback will ever call drawRoutesIfReady, so it is
        // called here; when only one is skipped, the other's callback does the drawing.
        if (realRouteDone && planRouteDone) {
            drawRoutesIfReady();
        }
    }

    /**
     * Called by both listeners and by planRoutes; the guard returns until both done flags are set,
     * so only the later of the two callbacks draws.
     */
    private void drawRoutesIfReady() {
        LogUtils.log("mCompleteRouteResult4Real: " + realRouteDone + ",mCompleteRouteResult4Plan: " + planRouteDone);
        if (!realRouteDone || !planRouteDone) return;
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap, startLatLng, carLatLng, endLatLng, orderFinished);
        List<LatLng> allPoints = new ArrayList<>();
        for (CarRoutePointBean.DataBeanX.DataBean.AllTrackBean point : trackPoints) {
            allPoints.add(new LatLng(point.getCurrent_latitude(), point.getCurrent_longitude()));
        }
        // Either result may be null (skipped search or a null callback), and a result may carry no
        // lines; in each case, only the first route line is used.
        if (realRouteResult != null) {
            List<DrivingRouteLine> realLines = realRouteResult.getRouteLines();
            if (realLines != null && realLines.size() > 0) {
                drivingRouteOverlay.setTraveledRoute(realLines.get(0));
            } else {
                LogUtils.log("无(已行驶)路线规划的点数据");
            }
        }
        if (planRouteResult != null) {
            List<DrivingRouteLine> planLines = planRouteResult.getRouteLines();
            if (planLines != null && planLines.size() > 0) {
                drivingRouteOverlay.setUntraveledRoute(planLines.get(0));
            } else {
                LogUtils.log("无(已行驶)路线规划的点数据");
            }
        }
        // Sets the end marker icon from the app's assets, draws the overlay, then zooms the map so
        // the drawn overlay fits in view.
        drivingRouteOverlay.setIcon(BitmapDescriptorFactory.fromAsset("end_icon.png"));
        drivingRouteOverlay.draw();
        drivingRouteOverlay.zoomToFit();

        // The zoom controls are placed by two dimension resources, measured from the top and from
        // the right edge, using the map's width at drawing time.
        int deltaDp = getResources().getDimensionPixelSize(R.dimen.dimen_80dp);
        int rightDp = mBaiDuMapView.getWidth() - getResources().getDimensionPixelSize(R.dimen.dimen_48dp);
        Point zoomControlPosition = new Point(rightDp, deltaDp);
        mBaiDuMapView.setZoomControlsPosition(zoomControlPosition);
        // The loading dialog is closed here, once the overlay has been drawn.
        dismissLoadingDialog();
    }

    @OnClick({R.id.btn_back, R.id.iv_back_local, R.id.tv_phone_num, R.id.iv_shadow, R.id.ll_open_title, R.id.ll_close, R.id.iv_phone_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // When the expanded panel's shadow is showing, Back collapses the panel instead of
                // leaving the screen.
                if (mIvShadow.getVisibility() == View.VISIBLE) {
                    mLlOpen.setVisibility(View.INVISIBLE);
                    mIvShadow.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.iv_back_local:
                // Recentres only for an unfinished order with a live position; the current zoom is
                // truncated, so 15.7 becomes level 15.
                if (carLatLng == null || orderFinished)
                    return;
                float zoom = mBaiduMap.getMapStatus().zoom;
                zoomMapTo((int) zoom);
                break;
            case R.id.tv_phone_num:
            case R.id.iv_phone_num:
                showCallDialog();
                break;
            // The title and the shadow collapse the expanded panel; ll_close expands it.
            case R.id.ll_open_title:
            case R.id.iv_shadow:
                mLlOpen.setVisibility(View.INVISIBLE);
                mIvShadow.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_close:
                mLlOpen.setVisibility(View.VISIBLE);
                mIvShadow.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The dialog is built lazily and set to null whenever it is dismissed, so the next
     * showCallDialog rebuilds it with the current number.
     */
    private Dialog phoneDialog;
    private String phoneNumber;

    public void showCallDialog() {
        // Ignores taps while the dialog is already on screen.
        if (phoneDialog != null && phoneDialog.isShowing()) return;
        // The number is read from the text view each time and kept for createCallDialogView,
        // callDriver and the permission result.
        phoneNumber = mTvPhoneNum.getText().toString();
        if (phoneDialog == null) {
            phoneDialog = new Dialog(this, R.style.myDialogStyle);
            Window window = phoneDialog.getWindow();
            View phoneDialogView = createCallDialogView();
            window.setContentView(phoneDialogView);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        phoneDialog.show();
    }

    private View createCallDialogView() {
        View view = View.inflate(this, R.layout.dialog_delete_good, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        // The prompt text is fixed when the view is created, which is why the dialog is recreated
        // after each dismissal.
        textView.setText(getString(R.string.warm_call_num) + phoneNumber);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissCallDialog);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::callDriver);
        return view;
    }

    private void dismissCallDialog(View view) {
        phoneDialog.dismiss();
        phoneDialog = null;
    }

    /**
     * Without CALL_PHONE it requests the permission with code 1, and the call is then placed in
     * onRequestPermissionsResult; with the permission it calls at once.
     */
    private void callDriver(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Check Permissions Now
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // ask for permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            startActivity(intent);
        }
        // The dialog is dismissed and cleared in both cases, so the later permission callback
        // finds it null.
        phoneDialog.dismiss();
        phoneDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(App.getAppContext(), getString(R.string.warm_call_phone));
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                if (phoneDialog != null) {
                    phoneDialog.dismiss();
                    phoneDialog = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume (), 实现地图生命周期管理
        mBaiDuMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (), 实现地图生命周期管理
        mBaiDuMapView.onPause();
    }

    /**
     * Destroys the map view, then each route search that was created; searches skipped in
     * planRoutes are still null here and are passed over.
     */
    @Override
    public void onRelease() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mBaiDuMapView != null) {
            mBaiDuMapView.onDestroy();
        }
        if (realRouteSearch != null) {
            realRouteSearch.destroy();
        }
        if (planRouteSearch != null) {
            planRouteSearch.destroy();
        }
    }

    /**
     * Handles the car-to-delivery search; only the driving callback is used.
     */
    class PlanRouteListener implements OnGetRoutePlanResultListener {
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
            if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
            // The done flag and result are stored whatever the error code, even for a null result,
            // and drawRoutesIfReady then checks for route lines itself.
            planRouteDone = true;
            planRouteResult = drivingRouteResult;
            drawRoutesIfReady();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    }

    /**
     * Handles the pickup-to-car search (the travelled part); it works the same way as
     * PlanRouteListener but fills the real-route fields.
     */
    class RealRouteListener implements OnGetRoutePlanResultListener {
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
            if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
            // As in the plan listener, failure still marks the search done, so drawing is never
            // blocked on it.
            realRouteDone = true;
            realRouteResult = drivingRouteResult;
            drawRoutesIfReady();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    }

    /**
     * Anchors the label to map coordinates in map mode, shifted up by a dimension resource so it
     * sits above the car marker; the previous label is removed first, so at most one is attached.
     */
    private void showCarPopup(final double lat, final double lon) {
        MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(new LatLng(lat, lon))
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .yOffset(-App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_12dp))
                .build();
        popView = View.inflate(App.getAppContext(), R.layout.pop_baidu_text, null);
        popTextView = (TextView) popView.findViewById(R.id.tv_baidu_pop);
        popTextView.setText(carPlaceText);
        popTextView.setOnClickListener(this::onPopClick);
        if (lastPopView != null) {
            mBaiDuMapView.removeView(lastPopView);
        }
        mBaiDuMapView.addView(popView, params);
        mBaiDuMapView.updateViewLayout(popView, params);
        lastPopView = popView;
        popView.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the label shows its text again as a toast.
     */
    private void onPopClick(View view) {
        String text = popTextView.getText().toString();
        ToastUtils.show(getApplicationContext(), text);
    }

    /**
     * Centres the car position at the middle of the map view at the given zoom level; callers must
     * ensure that carLatLng is not null.
     */
    private void zoomMapTo(int level) {
        LatLng latLng = new LatLng(carLatLng.latitude, carLatLng.longitude);
        int x = mBaiDuMapView.getWidth() / 2;
        int y = mBaiDuMapView.getHeight() / 2;
        Point centerPoint = new Point(x, y);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .targetScreen(centerPoint)
                .zoom(level)
                .build());
        mBaiduMap.setMapStatus(update);
    }
}
