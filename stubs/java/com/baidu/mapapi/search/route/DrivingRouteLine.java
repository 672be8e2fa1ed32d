// Stand-in for Baidu Search SDK's DrivingRouteLine: one step per leg between consecutive nodes,
// each a straight segment; the distance is the haversine length in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private static final double EARTH_RADIUS = 6371000;

    private final List<DrivingStep> steps = new ArrayList<>();
    private final int distance;

    DrivingRouteLine(List<LatLng> nodes) {
        double total = 0;
        for (int i = 1; i < nodes.size(); i++) {
            DrivingStep step = new DrivingStep(nodes.get(i - 1), nodes.get(i));
            steps.add(step);
            total += step.length;
        }
        distance = (int) Math.round(total);
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class DrivingStep {

        private final List<LatLng> wayPoints;
        final double length;

        DrivingStep(LatLng from, LatLng to) {
            wayPoints = Arrays.asList(from, to);
            length = haversine(from, to);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
