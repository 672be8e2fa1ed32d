package com.telnonia.tmscustomer.bean;

/**
 * Answer of User.UserAuth; data.code 0 means the identity data was taken.
 */
public class AddOrEditAuthInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves a missing code at 0, which reads the same as success.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
