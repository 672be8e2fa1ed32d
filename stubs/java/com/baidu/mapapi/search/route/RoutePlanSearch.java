// Stand-in for Baidu Search SDK's RoutePlanSearch: drivingSearch answers on the main thread with
// one route through from, the pass-by nodes and to, in that order; RESULT_NOT_FOUND when a node
// has no location. Nothing is delivered after destroy().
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
            if (node == null || node.getLocation() == null) {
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

    public void destroy() {
        destroyed = true;
    }
}
