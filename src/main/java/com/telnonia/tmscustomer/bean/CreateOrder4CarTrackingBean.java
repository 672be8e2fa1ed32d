package com.telnonia.tmscustomer.bean;

/**
 * Answer of V1Traceorder.TinsertOrders.
 */
public class CreateOrder4CarTrackingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only code and msg are mapped; Gson skips any other keys.
     */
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
