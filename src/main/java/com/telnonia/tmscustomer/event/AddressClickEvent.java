/*
 * Carries one int position, fixed at construction and read back unchanged.
 */
package com.telnonia.tmscustomer.event;

public class AddressClickEvent {
    private int position;

    public AddressClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
