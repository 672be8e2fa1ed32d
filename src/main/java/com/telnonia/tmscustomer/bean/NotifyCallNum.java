/*
 * Wraps one consignee mobile string, set once in the constructor; with no setter it cannot change
 * afterwards.
 */
package com.telnonia.tmscustomer.bean;

public class NotifyCallNum {
    private String consignee_mobile;

    public NotifyCallNum(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }
}
