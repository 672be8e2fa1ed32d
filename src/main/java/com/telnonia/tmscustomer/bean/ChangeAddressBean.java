package com.telnonia.tmscustomer.bean;

/**
 * Answer of V1Customer.updateCustomerAddress: ret is the outer status (200), data.code 0 means saved.
 */
public class ChangeAddressBean {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing code stays 0 and reads as saved, so check ret and data as well.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
