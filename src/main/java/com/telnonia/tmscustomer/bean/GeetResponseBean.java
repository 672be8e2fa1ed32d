package com.telnonia.tmscustomer.bean;

/**
 * Flat answer of r=index/verifygeet; code 0 means the captcha passed and the SMS code is sent.
 */
public class GeetResponseBean {
    /**
     * Flat, unlike the other answers: code and msg sit at the top level, with no data wrapper.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
