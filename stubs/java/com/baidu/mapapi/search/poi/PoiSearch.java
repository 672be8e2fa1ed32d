// Stand-in for Baidu Search SDK's PoiSearch: searchInCity answers on the main thread from the
// app's city.json: the cities whose name holds the keyword, else one POI named after the keyword
// near the searched city's centre (an offset of up to 0.05 degrees drawn from the keyword);
// RESULT_NOT_FOUND when neither is found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.SDKRuntime;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult(search(option));
        final OnGetPoiSearchResultListener target = listener;
        SDKRuntime.post(() -> {
            if (target != null) {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }

    private static List<PoiInfo> search(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (keyword.isEmpty()) {
            return null;
        }
        int capacity = option.pageCapacity > 0 ? option.pageCapacity : Integer.MAX_VALUE;
        List<PoiInfo> pois = new ArrayList<>();
        String cityKeyword = SDKRuntime.stripShi(keyword);
        for (Map.Entry<String, LatLng> city : SDKRuntime.cities().entrySet()) {
            if (pois.size() < capacity && city.getKey().contains(cityKeyword)) {
                pois.add(poi(city.getKey(), city.getKey(), city.getValue()));
            }
        }
        if (!pois.isEmpty()) {
            return pois;
        }
        LatLng centre = SDKRuntime.cityCentre(option.city);
        if (centre == null) {
            return null;
        }
        int hash = keyword.hashCode();
        double dLat = ((hash & 0xFFFF) / 65535.0 - 0.5) * 0.1;
        double dLng = (((hash >>> 16) & 0xFFFF) / 65535.0 - 0.5) * 0.1;
        pois.add(poi(keyword, option.city.trim() + keyword, new LatLng(centre.latitude + dLat, centre.longitude + dLng)));
        return pois;
    }

    private static PoiInfo poi(String name, String address, LatLng location) {
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = address;
        poi.location = location;
        return poi;
    }
}
