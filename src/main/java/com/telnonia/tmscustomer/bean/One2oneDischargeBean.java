package com.telnonia.tmscustomer.bean;

/**
 * An unloading point of an order; serialised with Gson into to_json.
 */
public class One2oneDischargeBean {
    /**
     * Setters only, because Gson reads the fields directly. Fields left unset are null, and Gson
     * leaves null fields out of to_json by default.
     */
    private String to_province;
    private String to_city;
    private String to_county;
    private String to_address;
    private String to_time;
    private String consignee;
    private String consignee_mobile;
    /**
     * Optional. When unset it is left out of the JSON rather than sent empty.
     */
    private String standby_consignee_mobile;

    public void setTo_province(String to_province) {
        this.to_province = to_province;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public void setTo_county(String to_county) {
        this.to_county = to_county;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public void setStandby_consignee_mobile(String standby_consignee_mobile) {
        this.standby_consignee_mobile = standby_consignee_mobile;
    }
}
