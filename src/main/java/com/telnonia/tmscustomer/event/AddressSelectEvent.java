/*
 * Carries one int position, set in the constructor with no setter.
 */
package com.telnonia.tmscustomer.event;

public class AddressSelectEvent {
    private int position;

    public AddressSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
