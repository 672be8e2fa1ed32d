/*
 * Carries a success flag read by isDelete and a position; both are set only in the constructor.
 */
package com.telnonia.tmscustomer.event;

public class GoodDeleteEvent {
    private boolean success;
    private int position;

    public GoodDeleteEvent(boolean success, int position) {
        this.success = success;
        this.position = position;
    }

    public boolean isDelete() {
        return success;
    }

    public int getPosition() {
        return position;
    }
}
