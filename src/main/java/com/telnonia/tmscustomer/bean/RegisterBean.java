package com.telnonia.tmscustomer.bean;

/**
 * Answer of Indexs.Register.
 */
public class RegisterBean {
    /**
     * A single level: code and msg sit directly under data, and there is no outer ret.
     */
    private DataBean data;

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
