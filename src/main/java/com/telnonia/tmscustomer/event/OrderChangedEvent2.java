/*
 * Carries one boolean, fixed at construction and read back through isRefresh.
 */
package com.telnonia.tmscustomer.event;

public class OrderChangedEvent2 {
    private boolean changed;

    public OrderChangedEvent2(boolean changed) {
        this.changed = changed;
    }

    public boolean isRefresh() {
        return changed;
    }
}
