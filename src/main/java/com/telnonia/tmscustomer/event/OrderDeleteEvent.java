package com.telnonia.tmscustomer.event;

/**
 * Asks to delete the order at a position of the order list.
 */
public class OrderDeleteEvent {
    private String orderId;
    /**
     * The list row at posting time; it no longer matches if the list changes before handling.
     */
    private int position;

    public OrderDeleteEvent(String orderId, int position) {
        this.orderId = orderId;
        this.position = position;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPosition() {
        return position;
    }
}
