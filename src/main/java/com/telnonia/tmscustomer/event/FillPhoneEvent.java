/*
 * Carries one phone string, set in the constructor and read by getPhoneNum.
 */
package com.telnonia.tmscustomer.event;

public class FillPhoneEvent {
    private String phone;

    public FillPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhoneNum() {
        return phone;
    }
}
