package com.telnonia.tmscustomer.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned driving route: a polyline through the waypoints of all its steps, with the
 * start and end icons on its first and last point.
 */
public class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap map;
    private DrivingRouteLine routeLine;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.map = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Replaces what this overlay drew before. A route without steps draws nothing.
     */
    public void addToMap() {
        // Removing the earlier overlays first means a second addToMap never leaves a stale route
        // on the map.
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        // Points are cleared too, so zoomToSpan after an empty route does nothing instead of
        // framing the old one.
        points.clear();
        if (routeLine == null || routeLine.getAllStep() == null) {
            return;
        }
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            // Steps without waypoints are skipped; start and end come from the first and last
            // waypoint across all steps.
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        int width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
        int color = App.getAppContext().getResources().getColor(R.color.blue_hytwl);
        // A polyline needs two points; a one-point route shows only its markers.
        if (points.size() > 1) {
            overlays.add(map.addOverlay(new PolylineOptions().points(points).width(width).color(color).zIndex(0)));
        }
        // On a one-point route the start and end markers sit on the same spot.
        overlays.add(map.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("start_icon.png")).zIndex(0)));
        overlays.add(map.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("end_icon.png")).zIndex(0)));
    }

    /**
     * Moves and zooms the map so the whole drawn route is in view.
     */
    public void zoomToSpan() {
        // Call after addToMap; before it, or when nothing was drawn, the map stays where it is.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Leaves marker taps to the map's default handling.
        return false;
    }
}
