package com.telnonia.tmscustomer.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Invoice requests of the customer (Invoice2.CustomerSearchOrderInvoiceList).
 */
public class InvoiceOrderListBean {
    /**
     * Double wrapper again: status in data.code, the requests in data.data.order_list. Each level
     * is null when absent.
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
            private List<OrderListBean> order_list;

            public List<OrderListBean> getOrder_list() {
                return order_list;
            }

            public static class OrderListBean {
                /**
                 * The request id is text; t_order_sn is a separate key, so don't use one for the
                 * other.
                 */
                private String id;
                private String t_company_name;
                /** 0 being issued, 1 issued, 2 expired. */
                private int status;
                /**
                 * Exact decimals. Compare amounts with compareTo, because equals also weighs the
                 * scale: 1.0 and 1.00 are not equal.
                 */
                private BigDecimal t_pay_price;
                private String apply_time;
                private String t_order_sn;

                public String getId() {
                    return id;
                }

                public String getT_company_name() {
                    return t_company_name;
                }

                public int getStatus() {
                    return status;
                }

                public BigDecimal getT_pay_price() {
                    return t_pay_price;
                }

                public String getApply_time() {
                    return apply_time;
                }

                public String getT_order_sn() {
                    return t_order_sn;
                }
            }
        }
    }
}
