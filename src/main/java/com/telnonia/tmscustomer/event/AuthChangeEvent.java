package com.telnonia.tmscustomer.event;

/**
 * The user's authorization changed; logout is true when the user logged out.
 */
public class AuthChangeEvent {
    private boolean logout;

    public AuthChangeEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
