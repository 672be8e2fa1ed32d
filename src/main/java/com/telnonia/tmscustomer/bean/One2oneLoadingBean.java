/*
 * Holds the loading side of a trip as five strings: province, city, county, street address and
 * time, each with a getter and setter. It implements Serializable, and since every field is a
 * String the whole object can go through Java serialization. No field is checked or given a
 * default, so any field not set reads as null.
 */
package com.telnonia.tmscustomer.bean;

import java.io.Serializable;

public class One2oneLoadingBean implements Serializable{

    private String from_province;
    private String from_city;
    private String from_county;
    private String from_address;
    private String from_time;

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
}
