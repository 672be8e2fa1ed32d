package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Track history of one truck (V1Customer.ListCarTracksByOrder).
 */
public class TrackHistoryDialogBean {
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
             * Rows are kept in the order the answer lists them, since nothing here sorts them.
             * remark and status_text are display text, not codes.
             */
            public static class ListBean {
                private String create_time;
                private String remark;
                private String status_text;

                public String getCreate_time() {
                    return create_time;
                }

                public String getRemark() {
                    return remark;
                }

                public String getStatus_text() {
                    return status_text;
                }
            }
        }
    }
}
