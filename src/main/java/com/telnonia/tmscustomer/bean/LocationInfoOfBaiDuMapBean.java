package com.telnonia.tmscustomer.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * A point picked on the map for a car-tracking order: its place names, description and coordinates.
 */
public class LocationInfoOfBaiDuMapBean {
    /**
     * A plain holder filled through setters. Nothing is checked, so any field may still be null
     * when read.
     */
    private String province;
    private String city;
    /** The county (district) of the point. */
    private String country;
    private String addressDes;
    /**
     * LatLng comes from the Baidu map SDK. This bean is not Serializable, so it cannot go into an
     * extra as one.
     */
    private LatLng latLng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public void setAddressDes(String addressDes) {
        this.addressDes = addressDes;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
