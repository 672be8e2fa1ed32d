package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Review history of an order (V1Customer.ListChecks).
 */
public class ExamineHistoryBean {
    /**
     * Wrapped like the other answers, but this one also carries msg next to code, for showing the
     * server's message.
     */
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
             * Sent by the server next to list. Nothing here ties it to list.size(), so don't use
             * one in place of the other.
             */
            private int count;
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * Read as the rejection reason when status is 2. For other statuses it need not
                 * hold anything.
                 */
                private String remark;
                private String status_text;
                /** 2 means rejected; the remark then gives the reason. */
                private int status;
                private String create_time;

                public String getRemark() {
                    return remark;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public int getStatus() {
                    return status;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
