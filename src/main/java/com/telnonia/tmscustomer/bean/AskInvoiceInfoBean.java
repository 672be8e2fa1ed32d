package com.telnonia.tmscustomer.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Orders that can still be invoiced (Invoice2.GetOrderNeedBillByBusiness).
 */
public class AskInvoiceInfoBean {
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
            /**
             * Null, not an empty list, when the response has no order_list key.
             */
            private List<OrderListBean> order_list;

            public List<OrderListBean> getOrder_list() {
                return order_list;
            }

            public static class OrderListBean {
                private String order_id;
                private String order_sn;
                private String store_name;
                private String good_name;
                /**
                 * BigDecimal keeps prices exact: sum them with add(), not as doubles. Compare them
                 * with compareTo(), because equals() also checks scale, so 1.0 and 1.00 are not
                 * equal.
                 */
                private BigDecimal pay_price;
                private String create_time;
                /** Whether the row is ticked in the list; kept on the bean, not sent by the server. */
                private boolean select;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getStore_name() {
                    return store_name;
                }

                public String getGood_name() {
                    return good_name;
                }

                public BigDecimal getPay_price() {
                    return pay_price;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public boolean isSelect() {
                    return select;
                }

                /**
                 * This changes only this bean; beans from a new response all start unticked
                 * (false).
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
