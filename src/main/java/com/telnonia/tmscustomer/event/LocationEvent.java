package com.telnonia.tmscustomer.event;

import com.telnonia.tmscustomer.bean.LocationInfo;

/**
 * Carries a location, its list position and whether the Ask tab asked for it. The constructor takes
 * them in that order.
 */
public class LocationEvent {
    private LocationInfo locationInfo;
    private int position;
    private boolean fromTabAskFragment;

    public boolean isFromTabAskFragment() {
        return fromTabAskFragment;
    }

    public LocationEvent(LocationInfo locationInfo, int position, boolean fromTabAskFragment) {
        this.locationInfo = locationInfo;
        this.position = position;
        this.fromTabAskFragment = fromTabAskFragment;
    }

    public int getPosition() {
        return position;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }


}
