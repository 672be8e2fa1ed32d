package com.telnonia.tmscustomer.bean;

/**
 * The customer's dashboard figures (V1Customer.Indexs): money, orders and counts per order or quote status.
 */
public class UserBusinessInfoBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        /**
         * The figures sit one level deeper, in data.data, with code beside them.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Money and order totals are kept as the strings received, not numbers, so any parsing
             * happens where they are used.
             */
            private String all_money;
            private String month_money;
            private String all_orders;
            private String month_orders;
            /**
             * Counts per order status. The numbering skips 2, 5 and 6, so only these five are
             * carried.
             */
            private int status_0;
            private int status_1;
            private int status_3;
            private int status_4;
            private int status_7;
            /**
             * Counts per quote status, 0 to 2.
             */
            private int quote_0;
            private int quote_1;
            private int quote_2;

            public String getAll_money() {
                return all_money;
            }

            public String getMonth_money() {
                return month_money;
            }

            public String getAll_orders() {
                return all_orders;
            }

            public String getMonth_orders() {
                return month_orders;
            }

            public int getStatus_0() {
                return status_0;
            }

            public int getStatus_1() {
                return status_1;
            }

            public int getStatus_3() {
                return status_3;
            }

            public int getStatus_4() {
                return status_4;
            }

            public int getStatus_7() {
                return status_7;
            }

            public int getQuote_0() {
                return quote_0;
            }

            public int getQuote_1() {
                return quote_1;
            }

            public int getQuote_2() {
                return quote_2;
            }
        }
    }
}
