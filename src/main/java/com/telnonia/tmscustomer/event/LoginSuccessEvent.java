/*
 * Holds one boolean, false until setFromHome sets it, and read by isFromHome.
 */
package com.telnonia.tmscustomer.event;

public class LoginSuccessEvent {
    private boolean loggedIn;

    public boolean isFromHome() {
        return loggedIn;
    }

    public void setFromHome(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
