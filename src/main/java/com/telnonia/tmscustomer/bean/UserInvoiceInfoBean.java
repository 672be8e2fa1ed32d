package com.telnonia.tmscustomer.bean;

/**
 * The customer's invoice profile (Invoice2.GetInvoiceInfo); data.code 1 means there is none.
 */
public class UserInvoiceInfoBean {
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
            private String id;
            /** 1 personal, 2 company. */
            private int make_type;
            /** 1 paper, 2 e-mail. */
            private int medium;
            private String name;
            /** 1 normal, 2 special VAT invoice. */
            private int type;
            private String code;
            private String bank;
            private String account;
            private String addr;
            private String phone;
            private String email;
            private String receive_name;
            private String receive_phone;
            private String receive_province;
            private String receive_city;
            private String receive_county;
            private String receive_province_text;
            private String receive_city_text;
            private String receive_county_text;
            private String receive_addr;

            public String getId() {
                return id;
            }

            public int getMake_type() {
                return make_type;
            }

            public int getMedium() {
                return medium;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getCode() {
                return code;
            }

            public String getBank() {
                return bank;
            }

            public String getAccount() {
                return account;
            }

            public String getAddr() {
                return addr;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getReceive_name() {
                return receive_name;
            }

            public String getReceive_phone() {
                return receive_phone;
            }

            public String getReceive_province() {
                return receive_province;
            }

            public String getReceive_city() {
                return receive_city;
            }

            public String getReceive_county() {
                return receive_county;
            }

            public String getReceive_province_text() {
                return receive_province_text;
            }

            public String getReceive_city_text() {
                return receive_city_text;
            }

            public String getReceive_county_text() {
                return receive_county_text;
            }

            public String getReceive_addr() {
                return receive_addr;
            }
        }
    }
}
