/*
 * Carries one order id string, fixed at construction with no setter.
 */
package com.telnonia.tmscustomer.event;

public class OrderIdEvent {
    private String orderId;

    public OrderIdEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
