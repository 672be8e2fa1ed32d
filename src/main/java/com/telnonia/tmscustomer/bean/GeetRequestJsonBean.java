package com.telnonia.tmscustomer.bean;

/**
 * Geetest dialog result plus the request fields for r=index/verifygeet.
 */
public class GeetRequestJsonBean {
    /**
     * The three geetest_ fields have no setters. They can only be filled by deserialising the
     * dialog's result; phone, type, source and target are then set on the same object.
     */
    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;
    private String phone;
    /** 1 register, 2 login, 3 forgotten password. */
    private int type;
    private int source;
    /**
     * Has a setter but no getter, so only serialisation ever reads it.
     */
    private String target;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
