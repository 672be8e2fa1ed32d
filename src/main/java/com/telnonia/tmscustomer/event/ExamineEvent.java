/*
 * Carries a status, a message and a flag. The constructor takes them in that order, and
 * getPosition, getOrderId and isCheck return them.
 */
package com.telnonia.tmscustomer.event;

public class ExamineEvent {
    private String message;
    private boolean passed;
    private int status;

    public ExamineEvent(int status, String message, boolean passed) {
        this.message = message;
        this.passed = passed;
        this.status = status;
    }

    public int getPosition() {
        return status;
    }

    public boolean isCheck() {
        return passed;
    }

    public String getOrderId() {
        return message;
    }
}
