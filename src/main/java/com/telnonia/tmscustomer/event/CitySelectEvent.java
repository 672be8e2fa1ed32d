/*
 * Carries a city name and a flag. The flag is stored as selected but read back through
 * isFromSearch.
 */
package com.telnonia.tmscustomer.event;

public class CitySelectEvent {
    private boolean selected;
    private String city;

    public CitySelectEvent(boolean selected, String city) {
        this.selected = selected;
        this.city = city;
    }

    public boolean isFromSearch() {
        return selected;
    }

    public String getCity() {
        return city;
    }
}
