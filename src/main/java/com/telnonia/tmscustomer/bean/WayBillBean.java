package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Car-tracking waybills (V1Traceorder.TselectOrders).
 */
public class WayBillBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private String msg;
        /**
         * msg comes beside code. The waybills sit one level further down, in data.data.list.
         */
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
             * Null, not empty, when the answer carries no list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                /**
                 * order_sn is a separate field from id; both are strings.
                 */
                private String order_sn;
                /** 0 in transit, otherwise done. */
                private int status;
                private int order_type;
                private String from_city;
                private String from_county;
                private String to_city;
                private String to_county;
                /**
                 * current_city and current_county give the current point, kept beside the from and
                 * to points.
                 */
                private String current_city;
                private String current_county;
                private String truck_plate_number;
                private String driver_mobile;
                /**
                 * create_time is kept as the string received; nothing here parses it.
                 */
                private String create_time;

                public String getId() {
                    return id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public int getStatus() {
                    // A missing status reads 0, so such a waybill counts as in transit.
                    return status;
                }

                public int getOrder_type() {
                    return order_type;
                }

                public String getFrom_city() {
                    return from_city;
                }

                public String getFrom_county() {
                    return from_county;
                }

                public String getTo_city() {
                    return to_city;
                }

                public String getTo_county() {
                    return to_county;
                }

                public String getCurrent_city() {
                    return current_city;
                }

                public String getCurrent_county() {
                    return current_county;
                }

                public String getTruck_plate_number() {
                    return truck_plate_number;
                }

                public String getDriver_mobile() {
                    return driver_mobile;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
