/*
 * Carries one int position, set once and read back by getPosition.
 */
package com.telnonia.tmscustomer.event;

public class FoldGroupEvent {
    private int position;

    public FoldGroupEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
