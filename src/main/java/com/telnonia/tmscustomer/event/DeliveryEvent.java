/*
 * Carries a flag read back by isDelivery and a list position, both set once in the constructor.
 */
package com.telnonia.tmscustomer.event;

public class DeliveryEvent {
    private boolean selected;
    private int position;

    public DeliveryEvent(boolean selected, int position) {
        this.selected = selected;
        this.position = position;
    }

    public boolean isDelivery() {
        return selected;
    }

    public int getPosition() {
        return position;
    }
}
