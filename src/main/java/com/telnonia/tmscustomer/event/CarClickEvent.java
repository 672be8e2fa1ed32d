/*
 * Carries one int position, fixed at construction and returned as is.
 */
package com.telnonia.tmscustomer.event;

public class CarClickEvent {
    private int position;

    public CarClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
