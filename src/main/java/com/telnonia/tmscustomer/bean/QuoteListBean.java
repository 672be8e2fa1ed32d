package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Quotes of one order to handle (V1Customer.ListQuotes with order_id).
 */
public class QuoteListBean {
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
                private String quote_id;
                private String order_id;
                private String company_name;
                /**
                 * Price and status are strings in this bean, so status must be compared with
                 * equals("0") and not with == 0.
                 */
                private String quote_price;
                private String expect_price;
                /** "0" pending, "1" accepted, "2" refused. */
                private String status;
                private String create_time;

                public String getQuote_id() {
                    return quote_id;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public String getQuote_price() {
                    return quote_price;
                }

                public String getExpect_price() {
                    return expect_price;
                }

                public String getStatus() {
                    return status;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
