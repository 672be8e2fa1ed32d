/*
 * Holds one car type choice and a flag for whether its selection is complete.
 */
package com.telnonia.tmscustomer.bean;

public class CarType4ChooseBean {
    private String carType;
    private boolean isCompleteSelect;

    public CarType4ChooseBean(String carType, boolean isCompleteSelect) {
        this.carType = carType;
        this.isCompleteSelect = isCompleteSelect;
    }

    public String getCarType() {
        // Returns an empty string in place of null, so callers never see null here, though the
        // field itself may still be null.
        if (carType==null) return "";
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public boolean isCompleteSelect() {
        return isCompleteSelect;
    }

    public void setCompleteSelect(boolean completeSelect) {
        isCompleteSelect = completeSelect;
    }
}
