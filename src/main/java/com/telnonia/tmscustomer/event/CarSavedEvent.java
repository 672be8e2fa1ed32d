/*
 * Holds a saved flag, a car type and a car number, all fixed in the constructor.
 */
package com.telnonia.tmscustomer.event;

public class CarSavedEvent {
    private boolean saved;
    private String carType;
    private String carNumber;

    public CarSavedEvent(boolean saved, String carType, String carNumber) {
        this.saved = saved;
        this.carType = carType;
        this.carNumber = carNumber;
    }
}
