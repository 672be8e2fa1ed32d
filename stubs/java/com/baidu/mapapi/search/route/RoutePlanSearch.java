// Stand-in for Baidu Search SDK's RoutePlanSearch: drivingSearch answers on the main thread with
// one route through from, the pass-by nodes and to, in that order; RESULT_NOT_FOUND when a node
// has no location or lies outside China, whose roads it covers (here: the bounding box of the
// mainland and Hainan). Nothing is delivered after destroy().
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.SDKRuntime;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        if (option.passBy != null) {
            nodes.addAll(option.passBy);
        }
        nodes.add(option.to);
        List<LatLng> points = new ArrayList<>();
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null || !onRoads(node.getLocation())) {
                points = null;
                break;
            }
            points.add(node.getLocation());
        }
        final DrivingRouteResult result = new DrivingRouteResult(points == null ? null : Collections.singletonList(new DrivingRouteLine(points)));
        final OnGetRoutePlanResultListener target = listener;
        SDKRuntime.post(() -> {
            if (target != null && !destroyed) {
                target.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static boolean onRoads(LatLng point) {
        return point.latitude >= 18 && point.latitude <= 54 && point.longitude >= 73 && point.longitude <= 135;
    }

    public void destroy() {
        destroyed = true;
    }
}
