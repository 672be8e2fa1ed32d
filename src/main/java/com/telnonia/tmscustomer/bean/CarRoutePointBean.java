package com.telnonia.tmscustomer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Track of an order's truck (V1Traceorder.TlistCarTracksByOrder): ends, points for the map, text timeline.
 */
public class CarRoutePointBean {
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
            private InfoOrderBean info_order;
            private FromAddressBean from_address;
            private ToAddressBean to_address;
            /**
             * Points stay in the order of the response; Gson does not sort them.
             */
            private List<AllTrackBean> all_track;
            /**
             * Declared as ArrayList, not List. Gson builds an ArrayList for either, and code that
             * needs an ArrayList, such as a Serializable extra, can take it directly. Changing the
             * type breaks such callers.
             */
            private ArrayList<TxtTrackBean> txt_track;

            public InfoOrderBean getInfo_order() {
                return info_order;
            }

            public FromAddressBean getFrom_address() {
                return from_address;
            }

            public ToAddressBean getTo_address() {
                return to_address;
            }

            public List<AllTrackBean> getAll_track() {
                return all_track;
            }

            public ArrayList<TxtTrackBean> getTxt_track() {
                return txt_track;
            }

            public static class InfoOrderBean {
                /** 1 in transit, otherwise finished. */
                private int status;
                private String plate_number;
                private String driver_name;
                private String driver_mobile;

                /**
                 * Any value other than 1 counts as finished, including the 0 read when the key is
                 * missing.
                 */
                public int getStatus() {
                    return status;
                }

                public String getPlate_number() {
                    return plate_number;
                }

                public String getDriver_name() {
                    return driver_name;
                }

                public String getDriver_mobile() {
                    return driver_mobile;
                }
            }

            /** The loading place: the unloading place's fields and an update time. */
            public static class FromAddressBean extends ToAddressBean {
                /**
                 * Gson also fills the inherited current_* fields, so from_address gets everything
                 * to_address has plus update_time.
                 */
                private String update_time;

                public String getUpdate_time() {
                    return update_time;
                }
            }

            /**
             * This is also the base of FromAddressBean; a field added here appears in from_address
             * too.
             */
            public static class ToAddressBean {
                /**
                 * A missing coordinate reads 0.0, and 0,0 is a real point at sea. Check for that
                 * before putting the end on the map.
                 */
                private double current_latitude;
                private double current_longitude;
                private String current_province;
                private String current_city;
                private String current_county;
                private String current_address;

                public double getCurrent_latitude() {
                    return current_latitude;
                }

                public double getCurrent_longitude() {
                    return current_longitude;
                }

                public String getCurrent_province() {
                    return current_province;
                }

                public String getCurrent_city() {
                    return current_city;
                }

                public String getCurrent_county() {
                    return current_county;
                }

                public String getCurrent_address() {
                    return current_address;
                }
            }

            public static class AllTrackBean {
                private String current_province;
                private String current_city;
                private String current_county;
                private String current_address;
                private double current_longitude;
                private double current_latitude;

                /** For Gson, which fills the fields from the response. */
                public AllTrackBean() {
                }

                /**
                 * Longitude comes before latitude here, the reverse of ToAddressBean's field
                 * order; swapping the arguments moves the point.
                 */
                public AllTrackBean(String current_province, String current_city, String current_county,
                                    String current_address, double current_longitude, double current_latitude) {
                    this.current_province = current_province;
                    this.current_city = current_city;
                    this.current_county = current_county;
                    this.current_address = current_address;
                    this.current_longitude = current_longitude;
                    this.current_latitude = current_latitude;
                }

                public String getCurrent_province() {
                    return current_province;
                }

                public String getCurrent_city() {
                    return current_city;
                }

                public String getCurrent_county() {
                    return current_county;
                }

                public double getCurrent_longitude() {
                    return current_longitude;
                }

                public double getCurrent_latitude() {
                    return current_latitude;
                }
            }

            public static class TxtTrackBean {
                private String current_province;
                private String current_city;
                private String current_county;
                private String current_address;
                /**
                 * Kept as the server's text and not parsed here.
                 */
                private String update_time;
                private int order_status;

                /** For Gson, which fills the fields from the response. */
                public TxtTrackBean() {
                }

                /**
                 * order_status is not set by this constructor and stays 0.
                 */
                public TxtTrackBean(String current_province, String current_city, String current_county,
                                    String current_address, String update_time) {
                    this.current_province = current_province;
                    this.current_city = current_city;
                    this.current_county = current_county;
                    this.current_address = current_address;
                    this.update_time = update_time;
                }

                public String getCurrent_province() {
                    return current_province;
                }

                public String getCurrent_city() {
                    return current_city;
                }

                public String getCurrent_county() {
                    return current_county;
                }

                public String getCurrent_address() {
                    return current_address;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public int getOrder_status() {
                    return order_status;
                }
            }
        }
    }
}
