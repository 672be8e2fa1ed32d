package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Evaluations carriers gave the customer (V1Customer.BeEvaluatedList).
 */
public class EvaluateToMeBean {
    /**
     * The answer is wrapped twice: data.code carries the status and data.data the payload. Any
     * level the server leaves out stays null, so check each getter before going deeper.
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
             * Stays null when the answer has no evaluation key, so check it before iterating.
             */
            private List<EvaluationBean> evaluation;

            public List<EvaluationBean> getEvaluation() {
                return evaluation;
            }

            public static class EvaluationBean {
                private String company_name;
                private int eva_isshow_name;
                private String star;
                /** JSON text of the scores, e.g. {"装货准时度":"3","信息准确度":"4"}. */
                private String eva_star_json;
                private int eva_star;
                private String eva_content;
                /** Comma-separated picture URLs. */
                private String eva_images;
                /**
                 * create_time is kept as the server's text; parse it before comparing or sorting
                 * by time.
                 */
                private String create_time;
                /** True while the content is shown unfolded; kept on the bean, not sent by the server. */
                private boolean is_fold;

                public String getCompany_name() {
                    return company_name;
                }

                public int getEva_isshow_name() {
                    return eva_isshow_name;
                }

                public String getStar() {
                    return star;
                }

                public String getEva_star_json() {
                    return eva_star_json;
                }

                public int getEva_star() {
                    return eva_star;
                }

                public String getEva_content() {
                    return eva_content;
                }

                public String getEva_images() {
                    return eva_images;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setIs_fold(boolean is_fold) {
                    this.is_fold = is_fold;
                }

                /**
                 * Returns the flag setIs_fold writes. True means unfolded, the opposite of what
                 * the field name suggests.
                 */
                public boolean is_un_fold() {
                    return is_fold;
                }
            }
        }
    }
}
