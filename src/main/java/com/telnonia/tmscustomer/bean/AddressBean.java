package com.telnonia.tmscustomer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Address list of V1Customer.selectCustomerAddressApp, one page in data.data.list.
 */
public class AddressBean {
    /**
     * The list sits two levels down, in data.data.list; either level is null when its key is
     * missing.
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
             * Serializable so a whole row can be put into an Intent or Bundle extra; its fields
             * are Strings and an int, which serialize as they are.
             */
            public static class ListBean implements Serializable {
                /**
                 * All ids come as Strings, so compare them with equals(), not ==.
                 */
                private String address_id;
                private String contacts;
                private String contacts_mobile;
                private String province;
                private String city;
                private String county;
                private String address;
                /**
                 * An int flag, not a boolean; when the key is missing it reads 0.
                 */
                private int is_default;
                private String code;
                private String province_id;
                private String city_id;
                private String county_id;

                public String getAddress_id() {
                    return address_id;
                }

                public String getContacts() {
                    return contacts;
                }

                public String getContacts_mobile() {
                    return contacts_mobile;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getCounty() {
                    return county;
                }

                public String getAddress() {
                    return address;
                }

                public int getIs_default() {
                    return is_default;
                }

                public String getCode() {
                    return code;
                }

                public String getProvince_id() {
                    return province_id;
                }

                public String getCity_id() {
                    return city_id;
                }

                public String getCounty_id() {
                    return county_id;
                }
            }
        }
    }
}
