package com.telnonia.tmscustomer.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于管理overlay，定义了添加、移除覆盖物的基本方法,
 *
 * <p>
 * 开发者需要继承此先实现其中定义的抽象方法
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap map = null;

    /**
     * Rebuilt on every draw from buildOptions. It stays index-aligned with overlays until the next
     * clear.
     */
    private List<OverlayOptions> overlayOptions = null;

    List<Overlay> overlays = null;

    /**
     * 通过一个BaiduMap 对象构造
     */
    public OverlayManager(BaiduMap baiduMap) {
        map = baiduMap;

        // Always true in a constructor; both lists start empty, and subclasses use overlays
        // directly.
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }


    /**
     * 获取Overlay配置信息，该方法必须实现<br/>
     * <p>
     *
     * @return Overlay配置信息
     */
    public abstract List<OverlayOptions> buildOptions();

    /**
     * 添加Overlay到地图中, 当调用该方法，已有overlay先被清除，新的overlay会显示在地图中，本方法依赖于buildOptions<br/>
     * <p>
     */
    public final void draw() {
        if (map == null) {
            return;
        }

        // Clears first, so repeated draw calls never stack duplicate overlays. A null result from
        // buildOptions simply leaves the map empty.
        clearOverlays();

        List<OverlayOptions> ops = buildOptions();
        if (ops != null) {
            overlayOptions.addAll(ops);
        }
        for (OverlayOptions opt : overlayOptions) {
            overlays.add(map.addOverlay(opt));
        }
    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void clearOverlays() {
        if (map == null) {
            return;
        }
        for (Overlay mo : overlays) {
            mo.remove();
        }
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 将地图缩放至Overlay的合适比例尺，使所有Marker可以显示在可见区域内<br/>
     * 通过改变地图的MapStatus来实现
     */
    public void zoomToFit() {
        if (map == null) {
            return;
        }
        // Bounds are built only from Markers. If no Marker is drawn, the builder is still built
        // from zero points.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay mo : overlays) {
                // 只按照marker 中的点来计算范围
                if (mo instanceof Marker) {
                    builder.include(((Marker) mo).getPosition());
                }
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            map.setMapStatus(u);
        }
    }

}
