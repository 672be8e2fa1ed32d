package com.telnonia.tmscustomer.bean;

/**
 * Answer of V1Customer.insertCustomerAddress: ret is the outer status (200), data.code 0 means saved.
 */
public class AddAddressBean {
    private int ret;
    /**
     * Stays null when the response has no data key, so check getData() before reading code.
     */
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
