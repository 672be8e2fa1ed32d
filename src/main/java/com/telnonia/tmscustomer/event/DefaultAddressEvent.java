/*
 * Carries one int value, fixed at construction and returned by getPosition.
 */
package com.telnonia.tmscustomer.event;

public class DefaultAddressEvent {
    private int value;

    public DefaultAddressEvent(int value) {
        this.value = value;
    }

    public int getPosition() {
        return value;
    }
}
