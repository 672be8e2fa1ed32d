package com.telnonia.tmscustomer.event;

/**
 * The constructor takes status first, which differs from the field order. Keep that in mind when
 * adding arguments.
 */
public class ExamineEvent {
    private String message;
    private boolean passed;
    private int status;

    public ExamineEvent(int status, String message, boolean passed) {
        this.message = message;
        this.passed = passed;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getMessage() {
        return message;
    }
}
