package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Loading/unloading segments of an order with their trucks (V1Customer.ListCar).
 */
public class CarMessageBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One segment: the from_* fields and the to_* fields are its two ends, each given as
             * province, city, county and street address.
             */
            public static class ListBean {
                private String stevedoring_id;
                private String from_province;
                private String from_city;
                private String from_county;
                private String from_address;
                private String to_province;
                private String to_city;
                private String to_county;
                private String to_address;
                /** Only the number of trucks is shown. */
                private List<Object> truck_list;

                public String getStevedoring_id() {
                    return stevedoring_id;
                }

                public String getFrom_province() {
                    return from_province;
                }

                public String getFrom_city() {
                    return from_city;
                }

                public String getFrom_county() {
                    return from_county;
                }

                public String getFrom_address() {
                    return from_address;
                }

                public String getTo_province() {
                    return to_province;
                }

                public String getTo_city() {
                    return to_city;
                }

                public String getTo_county() {
                    return to_county;
                }

                public String getTo_address() {
                    return to_address;
                }

                /**
                 * Typed Object, so Gson fills it with generic values (maps for JSON objects). Read
                 * only size(), and check for null first.
                 */
                public List<Object> getTruck_list() {
                    return truck_list;
                }
            }
        }
    }
}
