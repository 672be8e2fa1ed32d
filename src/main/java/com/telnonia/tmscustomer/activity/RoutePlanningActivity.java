/*
 * Plans a driving route through a list of points passed in the intent and draws it on a Baidu map.
 * getLayoutView inflates and binds the layout. initViews then reads the points, centres the map on
 * the first point and starts an asynchronous driving search from the first point to the last,
 * passing through the points before the last. The RoutePlanListener callback draws the first route
 * line that comes back. The map view's lifecycle is forwarded in onResume and onPause, and
 * onRelease destroys the map, the search object created in drawRoute and the bindings.
 */
package com.telnonia.tmscustomer.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.overlay.RouteOverlay;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划页面
 */

public class RoutePlanningActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in getLayoutView and are set to null again by
     * unbinder.unbind in onRelease.
     */
    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.baidu_map)
    MapView mBaiduMap;
    /**
     * Kept so onRelease can undo the bindings.
     */
    private Unbinder unbinder;
    private ArrayList<Logistics4AndroidBean> pointList;
    private List<LatLng> latLngList;
    /**
     * The map controller taken from the map view in drawRoute; the result listener also uses it to
     * add the overlay.
     */
    private BaiduMap baiduMap;
    /**
     * Created in drawRoute and destroyed in onRelease, so onRelease expects drawRoute to have run.
     */
    private RoutePlanSearch routePlanSearch;

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_route_plainning, null);
        unbinder = ButterKnife.bind(this, view);
        // On KitKat and later the spacer is shown and sized to the status bar height; on older
        // versions it is hidden.
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = mLlStatusBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            // The changed layout params are set back on the view so the new height takes effect.
            mLlStatusBar.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        // unbind runs last because it nulls mBaiduMap, which the first line still needs.
        mBaiduMap.onDestroy();
        routePlanSearch.destroy();
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // The points must be loaded before drawRoute runs, because drawRoute reads pointList.
        loadPointList();
        drawRoute();
    }

    private void loadPointList() {
        // The extra must have been stored as an ArrayList of Logistics4AndroidBean for this cast;
        // if the extra is absent, pointList is null.
        pointList = (ArrayList<Logistics4AndroidBean>) getIntent().getSerializableExtra("pointList");
    }

    private void drawRoute() {
        // drawRoute needs pointList to be non-null and to hold at least one point, because it
        // reads element 0 before it builds anything.
        baiduMap = mBaiduMap.getMap();
        //以第一个点为中心设置地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder()
                        .target(new LatLng(pointList.get(0).getLatitude(), pointList.get(0).getLongitude()))
                        .zoom(8)
                        .build());
        // This fixed zoom only applies until a route arrives; zoomToSpan in the listener then fits
        // the view to the route.
        baiduMap.setMapStatus(mapStatusUpdate);
        // latLngList keeps the same order as pointList, so index 0 is the start and the last index
        // is the end.
        latLngList = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng latLng = new LatLng(pointList.get(i).getLatitude(), pointList.get(i).getLongitude());
            latLngList.add(latLng);
        }

        //除终点外的点
        List<LatLng> passedList = latLngList.subList(0, latLngList.size() - 1);
        //驾车线路搜索起点
        PlanNode star = PlanNode.withLocation(latLngList.get(0));
        //驾车线路搜索终点
        PlanNode end = PlanNode.withLocation(latLngList.get(latLngList.size() - 1));
        //途经点
        List<PlanNode> passByList = new ArrayList<>();
        // With 4 points, passedList covers indices 0 to 2, so this loop runs three times.
        for (int i = 0; i < passedList.size(); i++) {
            passByList.add(PlanNode.withLocation(latLngList.get(i)));
        }

        //获取路径规划类
        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener is set before drivingSearch is called so that the asynchronous result has
        // somewhere to go.
        routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanListener());

        //构建路径规划参数
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        // Asks the search to favour the shortest distance.
        drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

        //开始搜索路径
        routePlanSearch.drivingSearch(drivingRoutePlanOption.from(star).passBy(passByList).to(end));
    }

    /**
     * Tapping the back layout closes the page.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's resume and pause forwarded to it.
        mBaiduMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaiduMap.onPause();
    }

    /**
     * Only drivingSearch is ever issued here, so the driving callback is the only one with a body.
     */
    class RoutePlanListener implements OnGetRoutePlanResultListener {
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
            // A null result, RESULT_NOT_FOUND or a result without route lines only shows a toast.
            // Every other result draws the first route line.
            if (drivingRouteResult == null || SearchResult.ERRORNO.RESULT_NOT_FOUND == drivingRouteResult.error
                    || drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().isEmpty()) {
                ToastUtils.show(getApplicationContext(), getString(R.string.no_search_result));
            } else {
                // The overlay is also registered as the map's marker click listener.
                RouteOverlay routeOverlay = new RouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(routeOverlay);
                // Only the first route line is drawn, even when the search returns several.
                DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                routeOverlay.setData(drivingRouteLine);
                routeOverlay.addToMap();
                // Moves and zooms the map so the whole drawn route is in view.
                routeOverlay.zoomToSpan();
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
