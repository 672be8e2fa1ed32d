package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * The customer's quotes from all orders (V1Customer.ListQuotes without order_id).
 */
public class QuoteHistoryBean {
    /**
     * Same data and data.code nesting as OrderInfoBean; check code before reading the list.
     */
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
             * One quote with a trimmed copy of its order. Here status is an int, while
             * QuoteListBean keeps the same values as strings.
             */
            public static class ListBean {
                private String quote_id;
                private String order_id;
                /** 0 pending, 1 accepted, 2 refused. */
                private int status;
                /**
                 * quote_price is a double here, but a String in QuoteListBean and
                 * SendPriceHistoryBean; values cannot be copied between these beans without
                 * converting.
                 */
                private double quote_price;
                private String expect_price;
                /**
                 * Inside ListBean, OrderInfoBean refers to the nested class below, not to the
                 * top-level bean.OrderInfoBean. The two types are not interchangeable, so an
                 * import does not change which one is meant here.
                 */
                private OrderInfoBean order_info;

                public String getQuote_id() {
                    return quote_id;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public int getStatus() {
                    return status;
                }

                public double getQuote_price() {
                    return quote_price;
                }

                public String getExpect_price() {
                    return expect_price;
                }

                public OrderInfoBean getOrder_info() {
                    return order_info;
                }

                /**
                 * A cut-down order that carries only the fields a quote row shows, plus
                 * quote_price. Unlike the full order row, it is not Serializable, and neither are
                 * its nested types.
                 */
                public static class OrderInfoBean {
                    private String order_main_sn;
                    private String from_time;
                    private String to_time;
                    private String u_name;
                    private int price_type;
                    private double total_weight;
                    private double total_volume;
                    private double quote_price;
                    private String create_time;
                    private String from_province;
                    private String from_city;
                    private String from_county;
                    private String to_province;
                    private String to_city;
                    private String to_county;
                    private List<GoodsListBean> goods_list;
                    private List<StoringListBean> storing_list;

                    public String getOrder_main_sn() {
                        return order_main_sn;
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

                    public int getPrice_type() {
                        return price_type;
                    }

                    public double getTotal_weight() {
                        return total_weight;
                    }

                    public double getTotal_volume() {
                        return total_volume;
                    }

                    public double getQuote_price() {
                        return quote_price;
                    }

                    public String getCreate_time() {
                        return create_time;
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

                    public List<GoodsListBean> getGoods_list() {
                        return goods_list;
                    }

                    public List<StoringListBean> getStoring_list() {
                        return storing_list;
                    }

                    /**
                     * GoodsListBean and StoringListBean here are separate classes from the ones of
                     * the same name in OrderInfoBean.
                     */
                    public static class GoodsListBean {
                        private int is_danger;

                        public int getIs_danger() {
                            return is_danger;
                        }
                    }

                    public static class StoringListBean {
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
                }
            }
        }
    }
}
