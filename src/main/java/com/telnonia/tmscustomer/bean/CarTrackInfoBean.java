package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Trucks of one loading/unloading segment (V1Customer.ListCarBySteve).
 */
public class CarTrackInfoBean {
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

            public static class ListBean {
                /**
                 * Null when the segment has no goods_info key; check before getDanger().
                 */
                private GoodsInfoBean goods_info;
                /**
                 * Unlike CarMessageBean, this list is typed, so the fields of each truck can be
                 * read.
                 */
                private List<TruckListBean> truck_list;

                public GoodsInfoBean getGoods_info() {
                    return goods_info;
                }

                public List<TruckListBean> getTruck_list() {
                    return truck_list;
                }

                public static class GoodsInfoBean {
                    /**
                     * Kept as the server's text, not a flag; compare it as a String.
                     */
                    private String danger;

                    public String getDanger() {
                        return danger;
                    }
                }

                public static class TruckListBean {
                    private String stevedoring_truck_id;
                    private String plate_number;
                    private String driver_name;
                    private String driver_mobile;
                    /**
                     * Free text from the server; it is not parsed or checked here.
                     */
                    private String identity_card_id;
                    /** Index into the car type array. */
                    private int truck_type;

                    public String getStevedoring_truck_id() {
                        return stevedoring_truck_id;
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

                    public String getIdentity_card_id() {
                        return identity_card_id;
                    }

                    /**
                     * Used as an array index, so out-of-range values throw; a missing field gives
                     * 0, the first type.
                     */
                    public int getTruck_type() {
                        return truck_type;
                    }
                }
            }
        }
    }
}
