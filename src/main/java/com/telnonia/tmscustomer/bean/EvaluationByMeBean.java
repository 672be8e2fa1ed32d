package com.telnonia.tmscustomer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The customer's orders to evaluate or already evaluated (V1Customer.AppEvaluationOrder).
 */
public class EvaluationByMeBean {
    /**
     * Same double wrapper as the other answers: status in data.code, the order list in
     * data.data.order. Each level is null when absent.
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
            private List<OrderBean> order;

            public List<OrderBean> getOrder() {
                return order;
            }

            /**
             * Implements MultiItemEntity so a multi-type adapter of the same library can choose
             * each order's row layout from getItemType.
             */
            public static class OrderBean implements MultiItemEntity {
                private String order_id;
                private String customer_id;
                private String order_main_sn;
                private String from_province;
                private String from_city;
                private String from_county;
                private String to_province;
                private String to_city;
                private String to_county;
                /**
                 * Null when the order comes without goods_list; the row code must check before
                 * listing names.
                 */
                private List<GoodsListBean> goods_list;
                private double total_weight;
                private String create_time;
                /**
                 * The quoted price is kept as text as sent; parse it before doing any arithmetic.
                 */
                private String quote_price;
                private String u_name;
                private String star;
                private boolean can_eva;
                /** JSON text of the scores {"包装":n,"配送":n,"服务":n}; empty until the order is evaluated. */
                private String eva_star;
                private int general_eva;
                private String eva_content;
                /** Comma-separated picture URLs. */
                private String eva_images;
                private String eva_time;

                public String getOrder_id() {
                    return order_id;
                }

                public String getCustomer_id() {
                    return customer_id;
                }

                public String getOrder_main_sn() {
                    return order_main_sn;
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

                public double getTotal_weight() {
                    return total_weight;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getQuote_price() {
                    return quote_price;
                }

                public String getU_name() {
                    return u_name;
                }

                public String getStar() {
                    return star;
                }

                public boolean isCan_eva() {
                    return can_eva;
                }

                public String getEva_star() {
                    return eva_star;
                }

                public int getGeneral_eva() {
                    return general_eva;
                }

                public String getEva_content() {
                    return eva_content;
                }

                public String getEva_images() {
                    return eva_images;
                }

                public String getEva_time() {
                    return eva_time;
                }

                /**
                 * 0 for an order not evaluated yet, 1 for an evaluated one (it has its scores).
                 */
                @Override
                public int getItemType() {
                    // Null and "" both give type 0. Any other text, even "{}", gives type 1. Both
                    // values must match the view types registered with the adapter, or an order
                    // has no layout.
                    return eva_star == null || eva_star.isEmpty() ? 0 : 1;
                }

                /**
                 * Only the name is mapped; other keys of a goods entry are dropped on parsing.
                 */
                public static class GoodsListBean {
                    private String goods_name;

                    public String getGoods_name() {
                        return goods_name;
                    }
                }
            }
        }
    }
}
