/*
 * Holds one int position, set only through the constructor.
 */
package com.telnonia.tmscustomer.event;

public class PositionEvent {
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
