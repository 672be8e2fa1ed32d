package com.telnonia.tmscustomer.bean;

/**
 * Answer of V1Indexs.WuliuLoginByToken: the customer's ids and role.
 */
public class LoginUserInfoBean {
    /**
     * Double wrapper: status in data.code, the login data in data.data. Each level is null when
     * absent.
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
            private CustomerBean customer;
            private WuliuUserBean wuliu_user;
            private InfoRoleBean info_role;

            public CustomerBean getCustomer() {
                return customer;
            }

            public WuliuUserBean getWuliu_user() {
                return wuliu_user;
            }

            public InfoRoleBean getInfo_role() {
                return info_role;
            }

            public static class CustomerBean {
                private String customer_id;
                /**
                 * There are two user_id values: this one belongs to the customer object, the other
                 * to wuliu_user. Read each from its own object.
                 */
                private String user_id;
                /**
                 * The ip the server returns with the customer, kept as text.
                 */
                private String ip;

                public String getCustomer_id() {
                    return customer_id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getIp() {
                    return ip;
                }
            }

            public static class WuliuUserBean {
                private String user_id;

                public String getUser_id() {
                    return user_id;
                }
            }

            public static class InfoRoleBean {
                /**
                 * Null when the answer has no salesman entry, so check it before reading status.
                 */
                private SalesmanBean salesman;

                public SalesmanBean getSalesman() {
                    return salesman;
                }

                public static class SalesmanBean {
                    /** 3 means the account is disabled. */
                    private int status;

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}
