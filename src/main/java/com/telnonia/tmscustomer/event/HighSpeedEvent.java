/*
 * Carries one int value, set in the constructor and read through getHighWayFlag.
 */
package com.telnonia.tmscustomer.event;

public class HighSpeedEvent {
    private int value;

    public HighSpeedEvent(int value) {
        this.value = value;
    }

    public int getHighWayFlag() {
        return value;
    }
}
