/*
 * Holds a start index, an end index and a LocationInfo, all set once in the constructor.
 */
package com.telnonia.tmscustomer.event;

import com.telnonia.tmscustomer.bean.LocationInfo;

public class OneToOneLocationEvent {
    private int start;
    private int end;
    private LocationInfo locationInfo;

    public OneToOneLocationEvent(int start, int end, LocationInfo locationInfo) {
        this.start = start;
        this.end = end;
        this.locationInfo = locationInfo;
    }
}
