/*
 * Carries one int position, fixed at construction with no way to change it.
 */
package com.telnonia.tmscustomer.event;

public class DischargeClickEvent {
    private int position;

    public DischargeClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
