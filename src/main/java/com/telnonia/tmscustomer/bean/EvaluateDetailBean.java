package com.telnonia.tmscustomer.bean;

/**
 * The customer's evaluation of one order (V1Customer.EvaluationInfo), to edit it.
 */
public class EvaluateDetailBean {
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
            private String eva_content;
            /** Comma-separated picture URLs. */
            private String eva_images;
            /** 1 shows the customer's name, 0 hides it. */
            private int eva_isshow_name;
            /**
             * The overall star count; a missing key reads 0.
             */
            private int eva_star;
            private EvaStarJsonBean eva_star_json;

            public String getEva_content() {
                return eva_content;
            }

            /**
             * Split on commas to get the URLs. Null when the key is missing, and "".split(",")
             * gives one empty entry, not zero.
             */
            public String getEva_images() {
                return eva_images;
            }

            public int getEva_isshow_name() {
                return eva_isshow_name;
            }

            public int getEva_star() {
                return eva_star;
            }

            public EvaStarJsonBean getEva_star_json() {
                return eva_star_json;
            }

            /**
             * Scores 1 to 5 under the server's own Chinese keys.
             */
            public static class EvaStarJsonBean {
                /**
                 * Field names must match the JSON keys exactly for Gson to fill them; a renamed
                 * field keeps the score 0.
                 */
                private int 包装;
                private int 服务;
                private int 配送;

                public int get包装() {
                    return 包装;
                }

                public int get服务() {
                    return 服务;
                }

                public int get配送() {
                    return 配送;
                }
            }
        }
    }
}
