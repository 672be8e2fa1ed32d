/*
 * Reads the current positions of three linked wheels as a province, city and county index triple.
 * Each lower index is checked against the option list picked out by the indexes above it.
 */
package com.telnonia.tmscustomer.addressselect;

import java.util.List;

public class WheelAddressPicker<T> {
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    private List<List<T>> cityOptions;
    private List<List<List<T>>> countyOptions;

    // Indexes beyond the size of the list for the selected parent fall back to 0
    public int[] getCurrentIndexes() {
        int[] indexes = new int[3];
        indexes[0] = provinceWheel.getCurrentItem();
        if (cityOptions != null && cityOptions.size() > 0) {
            // Example: at province index 2, a province with 3 cities and a city wheel at 5 give 5
            // > 2, so index 1 becomes 0. With no city options, the raw wheel position is kept.
            indexes[1] = cityWheel.getCurrentItem() > (cityOptions.get(indexes[0]).size() - 1) ? 0 : cityWheel.getCurrentItem();
        } else {
            indexes[1] = cityWheel.getCurrentItem();
        }
        if (countyOptions != null && countyOptions.size() > 0) {
            // This lookup uses the province and city indexes already settled above, so the city
            // step must run first.
            indexes[2] = countyWheel.getCurrentItem() > (countyOptions.get(indexes[0]).get(indexes[1]).size() - 1) ? 0 : countyWheel.getCurrentItem();
        } else {
            indexes[2] = countyWheel.getCurrentItem();
        }
        return indexes;
    }

}
