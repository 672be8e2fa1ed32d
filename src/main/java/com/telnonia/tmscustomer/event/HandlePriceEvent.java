/*
 * No code here assigns value, so getPosition on a new instance gives 0.
 */
package com.telnonia.tmscustomer.event;

public class HandlePriceEvent {
    private int value;

    public int getPosition() {
        return value;
    }
}
