package com.telnonia.tmscustomer.bean;

import java.io.Serializable;

/**
 * One loading or unloading point of an order being made, kept in lists and as the key of its
 * goods group; handed between the order screens as Serializable extras.
 */
public class Logistics4AndroidBean implements Serializable {
    /**
     * This class has no equals or hashCode, so as the key of a goods group it matches only itself.
     * A copy rebuilt from a Serializable extra is a different key.
     */
    private String from_province;
    private String from_city;
    private String from_county;
    /**
     * The place names and the free-form address are separate fields; the address doesn't repeat
     * province, city or county.
     */
    private String from_address;
    private String from_time;
    private String to_province;
    private String to_city;
    private String to_county;
    private String to_address;
    private String to_time;
    private String consignee;
    private String consignee_mobile;
    /**
     * Optional second number; may stay null when no standby contact is given.
     */
    private String standby_consignee_mobile;
    private String companyName;
    private String companyAddress;
    /**
     * Both coordinates default to 0.0 when never set, which is a valid position and can't be told
     * apart from a real point at 0,0.
     */
    private double latitude;
    private double longitude;
    /** Whether the group's goods are folded away in the list. */
    private boolean fold;

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_county() {
        return from_county;
    }

    public void setFrom_county(String from_county) {
        this.from_county = from_county;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_province() {
        return to_province;
    }

    public void setTo_province(String to_province) {
        this.to_province = to_province;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_county() {
        return to_county;
    }

    public void setTo_county(String to_county) {
        this.to_county = to_county;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getStandby_consignee_mobile() {
        return standby_consignee_mobile;
    }

    public void setStandby_consignee_mobile(String standby_consignee_mobile) {
        this.standby_consignee_mobile = standby_consignee_mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
