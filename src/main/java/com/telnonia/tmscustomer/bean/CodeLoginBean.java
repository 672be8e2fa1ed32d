package com.telnonia.tmscustomer.bean;

/**
 * Answer of Indexs.LoginByPwd and Indexs.LoginByCode: the session token.
 */
public class CodeLoginBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Null when the response has no inner data object, so check it before getToken(); msg
         * holds the server's text.
         */
        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String token;

            public String getToken() {
                return token;
            }
        }
    }
}
