package com.telnonia.tmscustomer.event;

/**
 * One step up or down of the amount of the goods row at a position.
 */
public class AmountChangeEvent {
    private boolean increased;
    private int position;

    public AmountChangeEvent(boolean increased, int position) {
        this.increased = increased;
        this.position = position;
    }

    public boolean isIncrease() {
        return increased;
    }

    public int getPosition() {
        return position;
    }
}
