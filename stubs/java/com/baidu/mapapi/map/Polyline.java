// Stand-in for Baidu Map SDK's Polyline.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    private boolean focus;

    Polyline(BaiduMap map, PolylineOptions options) {
        super(map);
        focus = options.focus;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
