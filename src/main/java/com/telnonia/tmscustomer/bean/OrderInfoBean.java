package com.telnonia.tmscustomer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's orders, one page (V1Customer.SelectOrders).
 */
public class OrderInfoBean {
    /**
     * Two levels both called data: this outer one holds only DataBeanX, whose code is checked
     * before its own data is read.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * DataBeanX carries code next to the page; per the envelope in ResponseBean, code 0 means
     * success, and the inner data should only be read then.
     */
    public static class DataBeanX {
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * DataBean holds the page itself. A page with no orders can still come with code 0, so
         * callers should handle an empty or null order_list.
         */
        public static class DataBean {
            private List<OrderListBean> order_list;

            public List<OrderListBean> getOrder_list() {
                return order_list;
            }

            /**
             * The order row, and every type it holds, is Serializable so that a whole row can be
             * serialized. A nested type without Serializable would make serializing a row fail
             * with NotSerializableException whenever that field is set.
             */
            public static class OrderListBean implements Serializable {
                private String order_id;
                private String order_main_sn;
                private String user_id;
                private String ip;
                /** 0 in review ... 9 closed (see the order screens). */
                private int status;
                private String from_time;
                private String to_time;
                private String u_name;
                private String company_name;
                private String create_time;
                /** 1 unit price per ton, 0 lump sum. */
                private int price_type;
                /**
                 * Prices are kept as strings here, while weight and volume are doubles, so they
                 * must be parsed before any arithmetic.
                 */
                private String expect_price;
                private String quote_price;
                /**
                 * With price_type 1 the price is per ton; for example, 120 per ton at a
                 * total_weight of 3.5 comes to 420.
                 */
                private double total_weight;
                private double total_volume;
                private List<GoodsListBean> goods_list;
                private String from_province;
                private String from_city;
                private String from_county;
                private String to_province;
                private String to_city;
                private String to_county;
                private List<StoringListBean> storing_list;
                private int is_insurance;
                private String insurance_price;
                private RefundInfoBean refund_info;
                private int is_repeat;
                private CountDownInfoBean count_down_info;
                /** 1 returned, 0 to confirm, 2 or 9 not returned. */
                private int returnbill_status;
                private ReturnBillInfoBean return_bill_info;
                private String close_remark;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_main_sn() {
                    return order_main_sn;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getIp() {
                    return ip;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * status is the only field of the row with a setter, so it is the one value the
                 * app can change on a loaded order.
                 */
                public void setStatus(int status) {
                    this.status = status;
                }

                public String getFrom_time() {
                    return from_time;
                }

                public String getTo_time() {
                    return to_time;
                }

                public String getU_name() {
                    return u_name;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public int getPrice_type() {
                    return price_type;
                }

                public String getExpect_price() {
                    return expect_price;
                }

                public String getQuote_price() {
                    return quote_price;
                }

                public double getTotal_weight() {
                    return total_weight;
                }

                public double getTotal_volume() {
                    return total_volume;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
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

                public String getTo_province() {
                    return to_province;
                }

                public String getTo_city() {
                    return to_city;
                }

                public String getTo_county() {
                    return to_county;
                }

                public List<StoringListBean> getStoring_list() {
                    return storing_list;
                }

                public int getIs_insurance() {
                    return is_insurance;
                }

                public String getInsurance_price() {
                    return insurance_price;
                }

                public RefundInfoBean getRefund_info() {
                    return refund_info;
                }

                public int getIs_repeat() {
                    return is_repeat;
                }

                public CountDownInfoBean getCount_down_info() {
                    return count_down_info;
                }

                public int getReturnbill_status() {
                    return returnbill_status;
                }

                public ReturnBillInfoBean getReturn_bill_info() {
                    return return_bill_info;
                }

                public String getClose_remark() {
                    return close_remark;
                }

                public static class GoodsListBean implements Serializable {
                    private int is_danger;

                    public int getIs_danger() {
                        return is_danger;
                    }
                }

                public static class StoringListBean implements Serializable {
                    private String from_province;
                    private String from_city;
                    private String to_province;
                    private String to_city;

                    public String getFrom_province() {
                        return from_province;
                    }

                    public String getFrom_city() {
                        return from_city;
                    }

                    public String getTo_province() {
                        return to_province;
                    }

                    public String getTo_city() {
                        return to_city;
                    }
                }

                public static class RefundInfoBean implements Serializable {
                    /** 0 refund pending, otherwise refunded. */
                    private int status;

                    public int getStatus() {
                        return status;
                    }
                }

                public static class CountDownInfoBean implements Serializable {
                    private int is_countdown;
                    /** Seconds since the epoch. */
                    private long end_time;

                    public int getIs_countdown() {
                        return is_countdown;
                    }

                    public long getEnd_time() {
                        return end_time;
                    }
                }

                public static class ReturnBillInfoBean implements Serializable {
                    private String bill_pics;

                    public String getBill_pics() {
                        return bill_pics;
                    }
                }
            }
        }
    }
}
