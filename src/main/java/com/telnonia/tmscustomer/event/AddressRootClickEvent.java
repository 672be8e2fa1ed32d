/*
 * Carries one int position for a root click, fixed when the event is built.
 */
package com.telnonia.tmscustomer.event;

public class AddressRootClickEvent {
    private int position;

    public AddressRootClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
