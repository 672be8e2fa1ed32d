// Stand-in internals shared by the Baidu SDK stand-ins (no such class in the real SDK): the context
// given to SDKInitializer, city centres from the app's asset city.json, and main-thread delivery.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SDKRuntime {

    static Context context;

    private SDKRuntime() {
    }

    public static Context context() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
        }
        return context;
    }

    /** Runs the task later on the main thread, as the SDK delivers its answers. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** City name (as in city.json) to centre, for every entry of city.json that has lat and lng. */
    public static Map<String, LatLng> cities() {
        Map<String, LatLng> cities = new LinkedHashMap<>();
        try (InputStream in = context().getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject city = list.getJSONObject(i);
                double lat = city.optDouble("lat");
                double lng = city.optDouble("lng");
                if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                    cities.put(city.getString("name"), new LatLng(lat, lng));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read city.json", e);
        }
        return cities;
    }

    /** Centre of the named city, matched with or without a trailing 市; null when unknown. */
    public static LatLng cityCentre(String name) {
        if (name == null) {
            return null;
        }
        String wanted = stripShi(name.trim());
        for (Map.Entry<String, LatLng> city : cities().entrySet()) {
            if (stripShi(city.getKey()).equals(wanted)) {
                return city.getValue();
            }
        }
        return null;
    }

    public static String stripShi(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
