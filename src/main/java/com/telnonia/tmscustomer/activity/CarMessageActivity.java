/*
 * Shows a shipment order's vehicles in a list and the order's route on a Baidu map. initViews
 * starts two independent requests. One fills the RecyclerView with vehicle rows. The other builds
 * trackList as the origin, then the reported track points, then the destination. Route planning
 * needs both the track data and a loaded map, so whichever of those two finishes last calls
 * planRoutes. planRoutes issues up to two driving searches, one for the traveled part and one for
 * the remaining part; drawRoutes renders the overlay only after both have finished.
 */
package com.telnonia.tmscustomer.activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.telnonia.tmscustomer.adapter.CarMessageAdapter;
import com.telnonia.tmscustomer.bean.CarMessageBean;
import com.telnonia.tmscustomer.bean.CarRoutePointBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.JsonCallback;
import com.telnonia.tmscustomer.overlay.DrivingRouteOverlay;
import com.telnonia.tmscustomer.utils.DensityUtils;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class CarMessageActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_all_road_count)
    TextView mTvAllRoadCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_car_info)
    RecyclerView mRvCarInfo;
    @BindView(R.id.baidu_map)
    MapView mBaiDuMapView;
    @BindView(R.id.iv_back_local)
    ImageView mIvBackLocal;

    private BaiduMap baiduMap;

    private Unbinder unbinder;
    private boolean isHistoryFoot;
    private String orderId;
    private boolean isCarInfo;
    /**
     * The latest reported track point, which is the second-to-last entry of trackList; it stays
     * null when the server returned no track points.
     */
    private LatLng currentLatLng;
    private LatLng toLatLng;
    /**
     * fromLoaded and mapLoaded form a rendezvous: the track callback and the map-loaded callback
     * each set their own flag, and each starts planRoutes only if the other flag is already true.
     */
    private boolean fromLoaded;
    private boolean mapLoaded;
    private View lastPopView;
    private TextView popText;
    private int status;
    private RoutePlanSearch actualRouteSearch, plannedRouteSearch;
    private List<LatLng> trackPoints;
    private DrivingRouteResult actualRouteResult;
    private DrivingRouteResult plannedRouteResult;
    /**
     * Set either when a search result arrives or when planRoutes decides that search is not
     * needed; drawRoutes does nothing until both flags are true.
     */
    private boolean actualRouteDone;
    private boolean plannedRouteDone;
    private String currentArea;
    private boolean isInTransit;
    private LatLng fromLatLng;
    /**
     * Ordered as origin, server track points, destination, so it always holds at least two entries
     * after a successful track response.
     */
    private ArrayList<CarRoutePointBean.DataBeanX.DataBean.AllTrackBean> trackList = new ArrayList<>();
    private View popView;

    @Override
    public View getLayoutView() {
        // Views are bound here rather than in onCreate, so the bound fields can be used only after
        // this method has run.
        View view = View.inflate(this, R.layout.activity_car_message, null);
        unbinder = ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        // The status-bar spacer is shown and sized to the status bar height only on KitKat and
        // later; below that it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        // Each search object exists only if planRoutes decided that route was needed, hence the
        // null checks before destroying them.
        if (actualRouteSearch != null) {
            actualRouteSearch.destroy();
        }
        if (plannedRouteSearch != null) {
            plannedRouteSearch.destroy();
        }
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // initMap runs first so the map-loaded callback is registered before the track request can
        // complete.
        initMap();

        int allRoadCount = getIntent().getIntExtra("road_count", 0);
        status = getIntent().getIntExtra("status", -1);
        mTvAllRoadCount.setText(String.valueOf(allRoadCount));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCarInfo.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        spaceItemDecoration.setDividerColor(ContextCompat.getColor(this, R.color.bg_gray));
        spaceItemDecoration.setDividerHeight(DensityUtils.dp2px(this, 1.0f));
        mRvCarInfo.addItemDecoration(spaceItemDecoration);
        orderId = getIntent().getStringExtra("order_id");
        isHistoryFoot = getIntent().getBooleanExtra("isHistoryFoot", false);
        // isCarInfo is read only when isHistoryFoot is false; for history tracks it stays false,
        // and it is later passed to the adapter.
        if (isHistoryFoot) {
            mTvTitle.setText(getString(R.string.car_track));
        } else {
            isCarInfo = getIntent().getBooleanExtra("isCarInfo", false);
            mTvTitle.setText(getString(isCarInfo ? R.string.car_info_title : R.string.car_track));
        }
        requestCarInfo();
        requestTrackData();
    }

    private void requestTrackData() {
        // This dialog stays up through route planning; drawRoutes is the only place in this class
        // that dismisses it.
        showLoadingDialog();
        LogUtils.log("id: " + orderId);
        LogUtils.log("url: https://api.logistics.example/wuliuapi/index.php?service=V1Traceorder.TlistCarTracksByOrder");
        OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Traceorder.TlistCarTracksByOrder")
                .params("token", getToken2())
                .params("order_id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s_) {
                        LogUtils.log("车辆跟踪详情: " + s_);
                        CarRoutePointBean bean = App.getGson().fromJson(s_, CarRoutePointBean.class);
                        // A code of 0 in the nested data object means success; any other code
                        // shows the server message and leaves trackList empty, so planRoutes never
                        // runs.
                        if (bean.getData().getCode() == 0) {
                            CarRoutePointBean.DataBeanX.DataBean data = bean.getData().getData();
                            // Only status 1 counts as in transit; this flag later disables the
                            // locate button and is passed to the route overlay.
                            isInTransit = data.getInfo_order().getStatus() == 1;
                            CarRoutePointBean.DataBeanX.DataBean.FromAddressBean fa = data.getFrom_address();
                            fromLatLng = new LatLng(fa.getCurrent_latitude(), fa.getCurrent_longitude());
                            String current_province_ = fa.getCurrent_province();
                            String current_city_ = fa.getCurrent_city();
                            String current_county_ = fa.getCurrent_county();
                            String current_address_ = fa.getCurrent_address();
                            double current_longitude_ = fa.getCurrent_longitude();
                            double current_latitude_ = fa.getCurrent_latitude();
                            CarRoutePointBean.DataBeanX.DataBean.AllTrackBean fromBean =
                                    new CarRoutePointBean.DataBeanX.DataBean.AllTrackBean(current_province_, current_city_, current_county_, current_address_,
                                            current_longitude_, current_latitude_);
                            // Inserting at index 0 keeps the origin first even though it is added
                            // before the server's track points.
                            trackList.add(0, fromBean);
                            trackList.addAll(data.getAll_track());
                            CarRoutePointBean.DataBeanX.DataBean.ToAddressBean ta = data.getTo_address();
                            toLatLng = new LatLng(ta.getCurrent_latitude(), ta.getCurrent_longitude());
                            String current_province = ta.getCurrent_province();
                            String current_city = ta.getCurrent_city();
                            String current_county = ta.getCurrent_county();
                            String current_address = ta.getCurrent_address();
                            CarRoutePointBean.DataBeanX.DataBean.AllTrackBean toBean =
                                    new CarRoutePointBean.DataBeanX.DataBean.AllTrackBean(current_province, current_city, current_county, current_address,
                                            ta.getCurrent_longitude(), ta.getCurrent_latitude());
                            trackList.add(toBean);
                            // With at least one server point, the second-to-last entry is the
                            // newest track point. Example: three track points give a list of five,
                            // so index 3 becomes currentLatLng and its province, city and county
                            // are joined for the popup text.
                            if (trackList.size() > 2) {
                                CarRoutePointBean.DataBeanX.DataBean.AllTrackBean bean_ = trackList.get(trackList.size() - 2);
                                String area = bean_.getCurrent_province() + bean_.getCurrent_city() + bean_.getCurrent_county();
                                currentArea = area;
                                currentLatLng = new LatLng(bean_.getCurrent_latitude(), bean_.getCurrent_longitude());
                                mIvBackLocal.setVisibility(View.VISIBLE);
                            }
                            // The loading dialog is shown again because planning and drawing
                            // follow, and drawRoutes dismisses it at the end.
                            fromLoaded = true;
                            if (mapLoaded) {
                                showLoadingDialog();
                                planRoutes();
                            }
                            CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean txtBean =
                                    new CarRoutePointBean.DataBeanX.DataBean.TxtTrackBean(current_province_, current_city_, current_county_, current_address_, fa.getUpdate_time());
                            // The origin is appended to the response's text-track list, stamped
                            // with the origin's update time.
                            data.getTxt_track().add(txtBean);
                        } else {
                            ToastUtils.show(getApplicationContext(), bean.getData().getMsg());
                        }
                    }
                });


    }


    private void requestCarInfo() {
        OkGo.<String>post("https://api.logistics.example/wuliuapi/index.php?service=V1Customer.ListCar")
                .params("order_id", orderId)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String s_) {
                        LogUtils.log("车辆信息: " + s_);
                        CarMessageBean bean = App.getGson().fromJson(s_, CarMessageBean.class);
                        if (bean.getData().getCode() == 0) {
                            List<CarMessageBean.DataBeanX.DataBean.ListBean> list = bean.getData().getData().getList();
                            // Each row's content depends on isCarInfo and the status extra, which
                            // defaults to -1 when absent.
                            mRvCarInfo.setAdapter(new CarMessageAdapter(list, isCarInfo, status));
                        }
                    }
                });
    }

    private void initMap() {
        baiduMap = mBaiDuMapView.getMap();
        mBaiDuMapView.showZoomControls(true);
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // Only markers whose extra bundle carries isCarInfo=true open the popup, and the
                // popup is always placed at currentLatLng rather than at the clicked marker's
                // position.
                if (extraInfo != null) {
                    if (extraInfo.getBoolean("isCarInfo")) {
                        showPopup(currentLatLng.latitude, currentLatLng.longitude);
                    }
                }
                return false;
            }
        });
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                if (fromLoaded) {
                    showLoadingDialog();
                    planRoutes();
                }
            }
        });
    }

    private void planRoutes() {
        // trackPoints mirrors trackList as LatLng values in the same order.
        trackPoints = new ArrayList<>();
        for (int i = 0; i < trackList.size(); i++) {
            CarRoutePointBean.DataBeanX.DataBean.AllTrackBean travelBean = trackList.get(i);
            LatLng latLng = new LatLng(travelBean.getCurrent_latitude(), travelBean.getCurrent_longitude());
            trackPoints.add(latLng);
        }
        List<LatLng> viaPoints;
        // The via points drop the origin and destination. Example: [F,A,B,C,T] gives via [A,B,C].
        // With only two points, both endpoints are used as via points.
        if (trackPoints.size() > 2) {
            viaPoints = trackPoints.subList(1, trackPoints.size() - 1);//去掉起点和终点,只保留中间的点
        } else {
            viaPoints = trackPoints;
        }
        List<PlanNode> viaNodes = new ArrayList<>();
        for (int i = 0; i < viaPoints.size(); i++) {
            LatLng point = viaPoints.get(i);
            PlanNode withLocation = PlanNode.withLocation(point);
            viaNodes.add(withLocation);
        }
        //如果current与from latLng的值相等,则不需要规划行驶过的路线
        if (currentLatLng != null && (fromLatLng.latitude != currentLatLng.latitude || fromLatLng.longitude != currentLatLng.longitude)) {//规划实际的路线
            LogUtils.log("规划实际路线");
            PlanNode fromPoint = PlanNode.withLocation(fromLatLng);
            PlanNode currentPoint = PlanNode.withLocation(currentLatLng);
            actualRouteSearch = RoutePlanSearch.newInstance();
            actualRouteSearch.setOnGetRoutePlanResultListener(new ActualRouteListener());
            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
            // The distance-first driving policy is used for both legs.
            drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            actualRouteSearch.drivingSearch(drivingRoutePlanOption.from(fromPoint).passBy(viaNodes.subList(0, viaNodes.size() - 1)).to(currentPoint));
        } else {
            actualRouteDone = true;
        }
        // The remaining leg starts at the current point, or at the origin when there are no track
        // points. It is skipped when the current point already equals the destination.
        if (currentLatLng == null || currentLatLng.latitude != toLatLng.latitude || currentLatLng.longitude != toLatLng.longitude) {//规划未行驶过得路线
            LogUtils.log("规划未行驶过得路线");
            plannedRouteSearch = RoutePlanSearch.newInstance();
            PlanNode currentPoint = PlanNode.withLocation(currentLatLng == null ? fromLatLng : currentLatLng);
            PlanNode toPoint = PlanNode.withLocation(toLatLng);
            plannedRouteSearch.setOnGetRoutePlanResultListener(new PlannedRouteListener());
            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
            drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            plannedRouteSearch.drivingSearch(drivingRoutePlanOption.from(currentPoint).to(toPoint));

        } else {
            plannedRouteDone = true;
        }
        // If neither search was needed, both flags are already true and drawing happens
        // immediately instead of waiting for a listener.
        if (actualRouteDone && plannedRouteDone) {
            drawRoutes();
        }

    }

    private void drawRoutes() {
        // Both listeners call this method, so this guard ensures drawing happens only after the
        // second result has arrived.
        if (actualRouteDone && plannedRouteDone) {
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap, fromLatLng, currentLatLng, toLatLng, isInTransit);
            List<LatLng> latLngs = new ArrayList<>();
            for (CarRoutePointBean.DataBeanX.DataBean.AllTrackBean bean : trackList) {
                latLngs.add(new LatLng(bean.getCurrent_latitude(), bean.getCurrent_longitude()));
            }
            // A result is null when its search was skipped. When a result exists, only its first
            // route line is drawn.
            if (actualRouteResult != null) {
                List<DrivingRouteLine> procesedRoutes = actualRouteResult.getRouteLines();
                if (procesedRoutes != null && procesedRoutes.size() > 0) {
                    overlay.setTraveledRoute(procesedRoutes.get(0));
                } else {
                    LogUtils.log("无(已行驶)路线规划的点数据");
                }
            }

            if (plannedRouteResult != null) {
                List<DrivingRouteLine> unprocessedRoutes = plannedRouteResult.getRouteLines();
                if (unprocessedRoutes != null && unprocessedRoutes.size() > 0) {
                    overlay.setUntraveledRoute(unprocessedRoutes.get(0));
                } else {
                    LogUtils.log("无(已行驶)路线规划的点数据");
                }
            }
            overlay.setIcon(BitmapDescriptorFactory.fromAsset("end_icon.png"));
            overlay.draw();
            overlay.zoomToFit();
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_80dp);
            // The zoom controls are placed by their screen point. Example: a 1080 px map at
            // density 3 gives x = 1080 - 144 = 936 and y = 240.
            int rightMargin = mBaiDuMapView.getWidth() - getResources().getDimensionPixelSize(R.dimen.dimen_48dp);
            Point point = new Point(rightMargin, bottomMargin);
            mBaiDuMapView.setZoomControlsPosition(point);
            dismissLoadingDialog();
        }
    }

    private void showPopup(double latitude, double longitude) {
        // mapMode anchors the popup to a geographic position. The negative yOffset lifts it 16dp
        // above that point.
        MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(new LatLng(latitude, longitude))
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .yOffset(-App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_16dp))
                .build();

        // A new popup view is inflated on every call. The previous one is removed so only one
        // popup is on the map at a time.
        popView = View.inflate(this, R.layout.pop_baidu_text, null);
        popText = (TextView) popView.findViewById(R.id.tv_baidu_pop);
        popText.setOnClickListener(this::onPopupClick);
        popText.setText(currentArea);
        if (lastPopView != null) {
            mBaiDuMapView.removeView(lastPopView);
        }
        mBaiDuMapView.addView(popView, layoutParams);
        mBaiDuMapView.updateViewLayout(popView, layoutParams);
        lastPopView = popView;
        popView.setVisibility(View.VISIBLE);
    }

    private void onPopupClick(View v) {
        // The toast shows the same area text as the popup.
        String txt = popText.getText().toString();
        ToastUtils.show(getApplicationContext(), txt);

    }

    @OnClick({R.id.rl_back, R.id.iv_back_local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_back_local:
                // Recentering does nothing when there is no track point or the order is in
                // transit.
                if (currentLatLng == null || isInTransit) return;
                // The current zoom is truncated to an int, so 15.7 becomes 15.
                int level = (int) baiduMap.getMapStatus().zoom;
                zoomToLevel(level);
                break;
        }
    }

    private void zoomToLevel(int level) {
        LatLng target = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
        // targetScreen at the map view's centre puts currentLatLng in the middle of the visible
        // map.
        int x = mBaiDuMapView.getWidth() / 2;
        int y = mBaiDuMapView.getHeight() / 2;
        Point targetScreen = new Point(x, y);
        MapStatus status = new MapStatus.Builder()
                .target(target)
                .targetScreen(targetScreen)
                .zoom(level)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(status);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Only driving searches are issued, so only the driving callback does any work. It records the
     * remaining-leg result, which may be null, and then attempts to draw.
     */
    class PlannedRouteListener implements OnGetRoutePlanResultListener {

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
            if (drivingRouteResult != null) {
                if (drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

                }
            }
            // The flag is set even for a null or not-found result, so drawing still proceeds;
            // drawRoutes then falls back to the overlay without this leg's route line.
            plannedRouteDone = true;
            plannedRouteResult = drivingRouteResult;
            drawRoutes();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    /**
     * Counterpart of PlannedRouteListener for the traveled leg from the origin to the current
     * point.
     */
    class ActualRouteListener implements OnGetRoutePlanResultListener {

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
            if (drivingRouteResult != null) {
                if (drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

                }
            }
            // The order matches the other listener: mark the leg done, store the result, then call
            // drawRoutes, which proceeds only once both legs are done.
            actualRouteDone = true;
            actualRouteResult = drivingRouteResult;
            drawRoutes();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }
}
