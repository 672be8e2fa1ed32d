package com.telnonia.tmscustomer.bean;

/**
 * Answer of Upload.upload1: the URL of the stored picture sits in data.url.
 */
public class UpDataPicBean {
    /**
     * Null until filled from the answer; getData() returns it as is, so callers check for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String url;

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }
}
