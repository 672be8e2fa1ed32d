package com.telnonia.tmscustomer.event;

import com.telnonia.tmscustomer.bean.LocationInfo;

/**
 * Carries a location, its list position and a selection flag. The constructor takes them in that
 * order.
 */
public class LocationEvent {
    private LocationInfo locationInfo;
    private int position;
    private boolean selected;

    public boolean isForOtherPage() {
        return selected;
    }

    public LocationEvent(LocationInfo locationInfo, int position, boolean selected) {
        this.locationInfo = locationInfo;
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }


}
