// Stand-in for Baidu Search SDK's DistrictSearch: answers on the main thread with the centre of
// the city as the app's city.json gives it (name with or without 市), else RESULT_NOT_FOUND.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.SDKRuntime;

public class DistrictSearch {

    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = new DistrictResult(SDKRuntime.cityCentre(option.cityName));
        final OnGetDistricSearchResultListener target = listener;
        SDKRuntime.post(() -> {
            if (target != null) {
                target.onGetDistrictResult(result);
            }
        });
        return true;
    }
}
