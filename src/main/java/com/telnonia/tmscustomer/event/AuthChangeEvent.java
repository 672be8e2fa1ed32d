package com.telnonia.tmscustomer.event;

/**
 * Carries one authorization flag.
 */
public class AuthChangeEvent {
    private boolean authorized;

    public AuthChangeEvent(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isLogout() {
        return authorized;
    }
}
