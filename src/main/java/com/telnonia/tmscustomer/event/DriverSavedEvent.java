package com.telnonia.tmscustomer.event;

/**
 * A driver was added (isAdd) or edited. The driver's id is not carried, so it reads null.
 */
public class DriverSavedEvent {
    private boolean isAdd;
    private String driverName;
    private String driverId;
    private String phoneNumber;
    /**
     * idNumber and phoneNumber are passed on as given; nothing here checks them.
     */
    private String idNumber;

    /**
     * All fields are fixed at construction; there are no setters.
     */
    public DriverSavedEvent(boolean isAdd, String driverName, String phoneNumber, String idNumber) {
        this.isAdd = isAdd;
        this.driverName = driverName;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
