package com.telnonia.tmscustomer.bean;

/**
 * Asks the order list to show the return bill of the order at a position.
 */
public class NotifyCheckReceipt {
    private int position;

    public NotifyCheckReceipt(int position) {
        // The position in the list as it was when the event was posted.
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
