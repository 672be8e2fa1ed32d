/*
 * Carries a flag read by isOneToOne and a level read by getIndex, both fixed at construction.
 */
package com.telnonia.tmscustomer.event;

public class DangerLevelEvent {
    private boolean selected;
    private int level;

    public DangerLevelEvent(boolean selected, int level) {
        this.selected = selected;
        this.level = level;
    }

    public boolean isOneToOne() {
        return selected;
    }

    public int getIndex() {
        return level;
    }
}
