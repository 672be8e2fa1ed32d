package com.telnonia.tmscustomer.bean;

/**
 * Posted when the weather screen switches to another city, with that city's position.
 */
public class NotifyChangeCityWeather {
    private String cityName;
    private double longitude;
    private double latitude;

    /**
     * Longitude comes before latitude here, the reverse of LatLng(lat, lng), so check the order
     * when calling.
     */
    public NotifyChangeCityWeather(String cityName, double longitude, double latitude) {
        this.cityName = cityName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
