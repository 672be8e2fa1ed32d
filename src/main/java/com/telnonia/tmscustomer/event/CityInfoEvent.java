package com.telnonia.tmscustomer.event;

/**
 * Sticky: the city shown on the ask-price tab with its position and weather, and the city the
 * device is in.
 */
public class CityInfoEvent {
    private String cityName;
    private String localCityName;
    /**
     * latitude and longitude belong to cityName, the city shown.
     */
    private double latitude;
    private double longitude;
    /**
     * temperature is a string; no unit or parsing is applied here.
     */
    private String temperature;
    /** Moji condition id of the weather icon. */
    private int weatherCode;

    /**
     * Every field is set only here and there are no setters, so a change means posting a new
     * event.
     */
    public CityInfoEvent(String cityName, String localCityName, double latitude, double longitude,
                         String temperature, int weatherCode) {
        this.cityName = cityName;
        this.localCityName = localCityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.temperature = temperature;
        this.weatherCode = weatherCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLocalCityName() {
        return localCityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
