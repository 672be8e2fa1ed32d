/*
 * Carries a list position and an address id. The constructor takes the position first, then the
 * id.
 */
package com.telnonia.tmscustomer.event;

public class DeleteAddressEvent {
    private int position;
    private String addressId;

    public DeleteAddressEvent(int position, String addressId) {
        this.position = position;
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }

    public int getPosition() {
        return position;
    }
}
