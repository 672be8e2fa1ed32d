package com.telnonia.tmscustomer.bean;

/**
 * Answer of V1Customer.InsertOrders and UpdateOrders: the id of the order.
 */
public class CreateOrderBean {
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
             * A String id, so compare it with equals(). It is unreachable when the response has no
             * data.data object, since getData() then returns null.
             */
            private String order_id;

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
