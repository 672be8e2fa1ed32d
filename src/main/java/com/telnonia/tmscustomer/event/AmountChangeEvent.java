package com.telnonia.tmscustomer.event;

/**
 * The direction is kept in the flag and the size in amount, so amount need not be signed.
 */
public class AmountChangeEvent {
    private boolean increased;
    private int amount;

    public AmountChangeEvent(boolean increased, int amount) {
        this.increased = increased;
        this.amount = amount;
    }

    public boolean isIncrease() {
        return increased;
    }

    public int getPosition() {
        return amount;
    }
}
