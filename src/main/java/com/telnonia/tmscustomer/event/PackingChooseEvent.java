/*
 * Carries one int value, set once and returned by getPosition.
 */
package com.telnonia.tmscustomer.event;

public class PackingChooseEvent {
    private int value;

    public PackingChooseEvent(int value) {
        this.value = value;
    }

    public int getPosition() {
        return value;
    }
}
