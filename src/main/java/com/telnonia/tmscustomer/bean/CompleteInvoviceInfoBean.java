package com.telnonia.tmscustomer.bean;

/**
 * Answer of Invoice2.AddUpdateInvoice; data.code 0 means saved.
 */
public class CompleteInvoviceInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves an absent code at 0, which reads as saved.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
