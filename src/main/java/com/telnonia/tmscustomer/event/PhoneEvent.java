/*
 * Carries one phone string, fixed at construction.
 */
package com.telnonia.tmscustomer.event;

public class PhoneEvent {
    private String phone;

    public PhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
