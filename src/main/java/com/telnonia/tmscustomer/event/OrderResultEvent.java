package com.telnonia.tmscustomer.event;

/**
 * Asks the home screen to show tab type; with type 1 the value is handed on as a PaySuccessEvent.
 */
public class OrderResultEvent {
    private int type;
    /**
     * value matters for type 1, where it is handed on as a PaySuccessEvent.
     */
    private int value;

    public OrderResultEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
