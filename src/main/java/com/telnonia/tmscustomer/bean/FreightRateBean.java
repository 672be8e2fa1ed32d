package com.telnonia.tmscustomer.bean;

/**
 * Freight estimate of V1Indexs.IndexsFreightTest: average, lowest and highest price and the number of carriers.
 */
public class FreightRateBean {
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
             * eve is the average price. A float keeps about 7 significant digits, so 123456.78 is
             * already stored slightly off.
             */
            private float eve;
            private float min;
            private float max;
            /**
             * All four values are 0 when the server leaves them out, which looks the same as a
             * real zero.
             */
            private int company_sum;

            public float getEve() {
                return eve;
            }

            public float getMin() {
                return min;
            }

            public float getMax() {
                return max;
            }

            public int getCompany_sum() {
                return company_sum;
            }
        }
    }
}
