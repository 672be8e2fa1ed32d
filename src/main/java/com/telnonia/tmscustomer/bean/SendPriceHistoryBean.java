package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Quote history of one order (V1Customer.ListQuotes, order_id, pagesize 1000).
 */
public class SendPriceHistoryBean {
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
            /**
             * count is a string and may exceed the list size, because one request returns at most
             * 1000 rows.
             */
            private String count;
            private List<ListBean> list;

            public String getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * The setters exist for the row the app builds itself with status "7". That row has no
             * setter for quote_id or quote_price, so both stay null, and code that reads them must
             * allow for this.
             */
            public static class ListBean {
                private String quote_id;
                private String company_name;
                private String quote_price;
                private String expect_price;
                /** "0" waiting, "1" accepted, other refused; the app adds its own row with "7". */
                private String status;
                private String create_time;

                public String getQuote_id() {
                    return quote_id;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public void setCompany_name(String company_name) {
                    this.company_name = company_name;
                }

                public String getQuote_price() {
                    return quote_price;
                }

                public String getExpect_price() {
                    return expect_price;
                }

                public void setExpect_price(String expect_price) {
                    this.expect_price = expect_price;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }
            }
        }
    }
}
