package com.telnonia.tmscustomer.bean;

/**
 * The plain envelope: ret is the outer status, data.code 0 means success and data.msg says why not.
 */
public class ResponseBean {
    /**
     * Check ret and data.code together. Until data is filled it stays null, so test it before
     * calling getCode().
     */
    private int ret;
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
