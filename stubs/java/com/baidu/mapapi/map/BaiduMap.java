// Stand-in for Baidu Map SDK's BaiduMap: keeps overlays, map status and listeners of a MapView
// that draws no tiles; screen points use the Web Mercator projection around the status target.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;
    private static final int TILE_SIZE = 256;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK starts on Beijing at zoom 12.
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), null, 12);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next;
        if (update.bounds != null) {
            if (update.bounds.northeast == null) {
                return;
            }
            next = new MapStatus(update.bounds.getCenter(), null, fitZoom(update.bounds));
        } else {
            MapStatus wanted = update.status;
            next = new MapStatus(wanted.target != null ? wanted.target : status.target,
                    wanted.targetScreen != null ? wanted.targetScreen : status.targetScreen,
                    clampZoom(Float.isNaN(wanted.zoom) ? status.zoom : wanted.zoom));
        }
        MapStatus previous = status;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(previous);
            statusChangeListener.onMapStatusChangeStart(previous, REASON_DEVELOPER_ANIMATION);
        }
        status = next;
        view.requestLayout();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(next);
            statusChangeListener.onMapStatusChangeFinish(next);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** Called by MapView after each layout; the first one loads the map. */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            view.post(() -> {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            });
        }
    }

    /** A tap on the view: a marker under it gets the marker listener, else the map listener. */
    void onTap(float x, float y) {
        if (markerClickListener != null) {
            float radius = 24 * view.getResources().getDisplayMetrics().density;
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                    Marker marker = (Marker) overlay;
                    Point point = toScreen(marker.getPosition());
                    // The icon stands above its position (anchored at its bottom centre).
                    float centreY = point.y;
                    if (marker.getIcon() != null) {
                        centreY -= marker.getIcon().getBitmap().getHeight() / 2f;
                    }
                    if (Math.hypot(point.x - x, centreY - y) <= radius) {
                        markerClickListener.onMarkerClick(marker);
                        return;
                    }
                }
            }
        }
        // The SDK calls onMapPoiClick for a tapped POI; this stub never calls it.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    Point toScreen(LatLng position) {
        double world = TILE_SIZE * Math.pow(2, status.zoom);
        Point centre = centre();
        long x = Math.round(centre.x + (mercatorX(position.longitude) - mercatorX(status.target.longitude)) * world);
        long y = Math.round(centre.y + (mercatorY(position.latitude) - mercatorY(status.target.latitude)) * world);
        return new Point((int) x, (int) y);
    }

    LatLng fromScreen(float x, float y) {
        double world = TILE_SIZE * Math.pow(2, status.zoom);
        Point centre = centre();
        double mx = mercatorX(status.target.longitude) + (x - centre.x) / world;
        double my = mercatorY(status.target.latitude) + (y - centre.y) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    private Point centre() {
        return status.targetScreen != null ? status.targetScreen : new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The largest zoom that shows the bounds in the view; the current zoom before layout. */
    private float fitZoom(LatLngBounds bounds) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return status.zoom;
        }
        double dx = Math.abs(mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude)) * TILE_SIZE;
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) * TILE_SIZE;
        double scale = Math.min(view.getWidth() / dx, view.getHeight() / dy);
        return clampZoom((float) (Math.log(scale) / Math.log(2)));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
