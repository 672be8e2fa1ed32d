// Stand-in for Baidu Map SDK's Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private boolean focus;

    Polyline(BaiduMap map, PolylineOptions options) {
        super(map);
        points = options.points;
        focus = options.focus;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
