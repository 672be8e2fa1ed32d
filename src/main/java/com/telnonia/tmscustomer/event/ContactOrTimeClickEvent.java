package com.telnonia.tmscustomer.event;

/**
 * A click on a point's contact (isContact) or time button in the order form; logisticMode and
 * selectedIndex say which point.
 */
public class ContactOrTimeClickEvent {
    private boolean isContact;
    private int logisticMode;
    private int selectedIndex;

    /**
     * isContact false means the time button. logisticMode and selectedIndex together locate the
     * point.
     */
    public ContactOrTimeClickEvent(boolean isContact, int logisticMode, int selectedIndex) {
        this.isContact = isContact;
        this.logisticMode = logisticMode;
        this.selectedIndex = selectedIndex;
    }

    public int getLogisticMode() {
        return logisticMode;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isContact() {
        return isContact;
    }
}
