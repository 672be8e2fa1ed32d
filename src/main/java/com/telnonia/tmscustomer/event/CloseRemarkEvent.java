/*
 * Carries one int value, returned as is by getPosition.
 */
package com.telnonia.tmscustomer.event;

public class CloseRemarkEvent {
    private int value;

    public CloseRemarkEvent(int value) {
        this.value = value;
    }

    public int getPosition() {
        return value;
    }
}
