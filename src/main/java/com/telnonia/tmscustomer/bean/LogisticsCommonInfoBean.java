package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Server settings of V1Indexs.GetConst as k/v pairs.
 */
public class LogisticsCommonInfoBean {
    /**
     * Double wrapper: status in data.code, the settings in data.data.config.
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
            /**
             * The settings come as a list, not a map. Find one by scanning for its k. Values are
             * always strings, so parse numbers yourself.
             */
            private List<ConfigBean> config;

            public List<ConfigBean> getConfig() {
                return config;
            }

            public static class ConfigBean {
                private String k;
                private String v;

                public String getK() {
                    return k;
                }

                public String getV() {
                    return v;
                }
            }
        }
    }
}
