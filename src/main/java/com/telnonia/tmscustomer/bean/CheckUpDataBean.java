package com.telnonia.tmscustomer.bean;

/**
 * Answer of AppManage.GetAppVersion: data.code 0 means a newer version can be downloaded.
 */
public class CheckUpDataBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        /**
         * Holds the version details; read it only when code is 0, and check it for null.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * An int flag, not a boolean; a missing key reads 0.
             */
            private int is_forced_update;
            private String download_url;

            public int getIs_forced_update() {
                return is_forced_update;
            }

            public String getDownload_url() {
                return download_url;
            }
        }
    }
}
