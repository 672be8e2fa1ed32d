/*
 * Carries one int value, read back through getPosition.
 */
package com.telnonia.tmscustomer.event;

public class PaySuccessEvent {
    private int value;

    public PaySuccessEvent(int value) {
        this.value = value;
    }

    public int getPosition() {
        return value;
    }
}
