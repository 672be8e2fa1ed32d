package com.telnonia.tmscustomer.bean;

/**
 * Answer of User.SaveUser; data.code 0 means saved.
 */
public class ChangeUserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves a missing code at 0, the same as saved.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
