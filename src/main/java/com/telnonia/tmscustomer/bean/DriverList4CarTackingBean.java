package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Drivers of the car-tracking orders (V1Traceorder.TselectDriver).
 */
public class DriverList4CarTackingBean {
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

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Null when the response has no list key; check before looping.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * Kept as a String; compare it with equals(), not ==.
                 */
                private String id;
                private String real_name;
                /**
                 * A phone number as text, so a leading zero or a plus sign is kept.
                 */
                private String user_mobile;
                private String card_id;

                public String getId() {
                    return id;
                }

                public String getReal_name() {
                    return real_name;
                }

                public String getUser_mobile() {
                    return user_mobile;
                }

                public String getCard_id() {
                    return card_id;
                }
            }
        }
    }
}
