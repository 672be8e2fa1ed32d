/*
 * Holds one boolean flag, set in the constructor.
 */
package com.telnonia.tmscustomer.event;

public class CloseH5PagerEvent {
    private boolean closed;

    public CloseH5PagerEvent(boolean closed) {
        this.closed = closed;
    }
}
