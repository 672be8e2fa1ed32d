/*
 * Carries one int position, fixed at construction and returned unchanged.
 */
package com.telnonia.tmscustomer.event;

public class PoiSelectEvent {
    private int position;

    public PoiSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
