package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Trucks of the car-tracking orders (V1Traceorder.TselectTruck).
 */
public class CarList4CarTackingBean {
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
            private List<ListBean> list;

            /**
             * Null when the list key is missing; check before looping.
             */
            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String truck_id;
                private String plate_number;
                /** Index into the car type array. */
                private int truck_type;

                public String getTruck_id() {
                    return truck_id;
                }

                public String getPlate_number() {
                    return plate_number;
                }

                /**
                 * Used as an array index, so a value outside the array's range throws
                 * ArrayIndexOutOfBoundsException; a missing field gives 0.
                 */
                public int getTruck_type() {
                    return truck_type;
                }
            }
        }
    }
}
