package com.telnonia.tmscustomer.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条驾车路线的route overlay
 */
public class DrivingRouteOverlay extends OverlayManager {

    private LatLng startPos;
    private LatLng endPos;
    private LatLng carPos;
    /**
     * Both routes are optional. A null or step-less route simply draws no polyline for that part.
     */
    private DrivingRouteLine traveledRoute;
    private DrivingRouteLine untraveledRoute;


    /**
     * 隐藏未行驶路线
     */
    private boolean hideRemaining;

    boolean focused = false;
    private BitmapDescriptor icon;


    /**
     * 构造函数
     *
     * @param baiduMap 该DrivingRouteOvelray引用的 BaiduMap
     * @param endPos   驾车路线的终点坐标
     */
    public DrivingRouteOverlay(BaiduMap baiduMap, LatLng startPos, LatLng carPos, LatLng endPos, boolean hideRemaining) {
        super(baiduMap);
        this.startPos = startPos;
        this.carPos = carPos;
        this.endPos = endPos;
        this.hideRemaining = hideRemaining;
    }


    @Override
    public final List<OverlayOptions> buildOptions() {
        // The dimension is read in pixels and later cast to int for the polyline width, so e.g.
        // 4dp at density 3 gives 12 px.
        float strokeWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
        List<OverlayOptions> overlayOptions = new ArrayList<>();

        // Waypoints of all steps are concatenated in order into one polyline. Shared endpoints
        // between consecutive steps may therefore appear twice.
        if (traveledRoute != null && traveledRoute.getAllStep() != null && traveledRoute.getAllStep().size() > 0) {// 已行驶
            List<DrivingRouteLine.DrivingStep> steps = traveledRoute.getAllStep();
            List<LatLng> points = new ArrayList<>();

            for (int j = 0; j < steps.size(); j++) {
                points.addAll(steps.get(j).getWayPoints());
            }

            LogUtils.log("已行驶的规划路线 连接线点数: " + points.size());
            overlayOptions.add(new PolylineOptions().points(points).width((int) strokeWidth).focus(true).color(getTraveledColor()).zIndex(0));
        }

        // When hideRemaining is true, both the remaining route and the car marker are left out, so
        // only the traveled part and the endpoints show.
        if (!hideRemaining && untraveledRoute != null && untraveledRoute.getAllStep() != null && untraveledRoute.getAllStep().size() > 0) {// 未行驶
            List<DrivingRouteLine.DrivingStep> steps = untraveledRoute.getAllStep();
            List<LatLng> points = new ArrayList<>();

            for (int j = 0; j < steps.size(); j++) {
                points.addAll(steps.get(j).getWayPoints());
            }

            LogUtils.log("未行驶的规划路线 连接线点数: " + points.size());
            overlayOptions.add(new PolylineOptions().points(points).width((int) strokeWidth).focus(true).color(getUntraveledColor()).zIndex(0));

        }

        // 起点图标
        BitmapDescriptor bdA = getStartIcon();
        OverlayOptions startOptions = new MarkerOptions().position(startPos).icon(bdA).zIndex(0);
        overlayOptions.add(startOptions);

        // 终点图标
        BitmapDescriptor bdD = getEndIcon();
        // Rebuilt from latitude and longitude; endPos must be non-null here and in the car branch
        // below, unlike carPos.
        OverlayOptions endOptions = new MarkerOptions().position(new LatLng(endPos.latitude, endPos.longitude)).icon(bdD).zIndex(0);
        overlayOptions.add(endOptions);

        // 车辆图标
        if (carPos != null && !hideRemaining) {
            // The car is "left" when it lies east of the end point, i.e. the destination is to its
            // left. This picks the icon and the rotation offset.
            boolean isCarCompanyLeft = carPos.longitude > endPos.longitude;

            BitmapDescriptor bdB = getCarIcon(isCarCompanyLeft);

            float degrees = calculateAngle(carPos.latitude, carPos.longitude, endPos.latitude, endPos.longitude);
            LogUtils.log("rotationF: " + degrees);


            // Offsets the bearing so each icon faces the end point. Left icons get +90 and right
            // icons +270, e.g. degrees 30 gives rotate 120 for the left icon. The bundle flag lets
            // click handlers recognise the car marker.
            MarkerOptions markerOptions = new MarkerOptions().position(carPos).rotate(degrees - (isCarCompanyLeft ? -90 : -270)).icon(bdB).zIndex(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCarInfo", true);
            markerOptions.extraInfo(bundle);
            overlayOptions.add(markerOptions);
        }

        return overlayOptions;
    }

    /**
     * 设置轨迹线经过的路径节点
     *
     * @param route route
     */
    public void setTraveledRoute(DrivingRouteLine route) {
        this.traveledRoute = route;
    }


    /**
     * 设置轨迹线未经过的路径节点
     *
     * @param route route
     */
    public void setUntraveledRoute(DrivingRouteLine route) {
        this.untraveledRoute = route;
    }

    /**
     * 起点图标
     *
     * @return BitmapDescriptor对象
     */
    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromAssetWithDpi("start_icon.png");
    }

    /**
     * Traveled color
     *
     * @return color
     */
    public int getTraveledColor() {
        return App.getAppContext().getResources().getColor(R.color.red_tms_customer);
    }


    /**
     * Untraveled color 未经过路径颜色
     *
     * @return color
     */
    public int getUntraveledColor() {
        return App.getAppContext().getResources().getColor(R.color.blue_hytwl);
    }

    /**
     * 终点图标
     *
     * @return BitmapDescriptor对象
     */
    public BitmapDescriptor getEndIcon() {

        return BitmapDescriptorFactory.fromAssetWithDpi("end_icon.png");
    }

    /**
     * 车辆图标，按车辆在终点左侧或右侧选择
     *
     * @return BitmapDescriptor对象
     */
    public BitmapDescriptor getCarIcon(boolean isCarCompanyLeft) {

        return BitmapDescriptorFactory.fromAssetWithDpi(isCarCompanyLeft ? "car_left_icon.png" : "car_right_icon.png");
    }

    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        this.icon = bitmapDescriptor;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polylineClicked) {
        boolean isClickedPolyline = false;
        // Only Polylines are compared. After the loop, isClickedPolyline reflects whether any
        // drawn polyline equals the clicked one.
        for (Overlay overlay : this.overlays) {
            if (overlay instanceof Polyline) {
                isClickedPolyline = overlay.equals(polylineClicked);
                if (isClickedPolyline) {
                    LogUtils.log("onPolylineClick: " + polylineClicked.isFocus());
                    break;
                }
            }
        }

        setFocused(isClickedPolyline);

        return true;
    }

    public void setFocused(boolean isFocused) {
        focused = isFocused;

        // Only the first Polyline in draw order gets the focus change. With both routes drawn,
        // that is the traveled one.
        for (Overlay overlay : this.overlays) {
            if (overlay instanceof Polyline) {
                ((Polyline) overlay).setFocus(isFocused);
                break;
            }
        }
    }

    /**
     * 计算两点连线的旋转角度，使车辆图标朝向终点
     */
    private float calculateAngle(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Angle from the latitude axis, in 0..90 degrees. Equal latitudes divide by zero and give
        // atan(infinity) = 90, and identical points give NaN. The branches then map it by
        // quadrant; for example, b south-west of a at 30 degrees returns -30.
        float degrees = (float) (Math.atan(Math.abs((lng_a - lng_b) / (lat_a - lat_b))) * 180.0 / Math.PI);
        /*
         * 比较a,b点的经纬度大小来判断旋转角度, lat代表纬度, lng代表经度
         */
        if (lat_a > lat_b && lng_a > lng_b) {// b在 a的左下角
            return -degrees;
        } else if (lat_a > lat_b && lng_a < lng_b) {
            // b在 a的右下角
            return +degrees;
        } else if (lat_a < lat_b && lng_a > lng_b) {
            // b在 a的左上角
            return degrees - 180;
        } else {
            // 其余情况
            return 180 - degrees;
        }
    }
}
