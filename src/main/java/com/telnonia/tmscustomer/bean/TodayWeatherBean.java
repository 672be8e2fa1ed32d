package com.telnonia.tmscustomer.bean;

/**
 * Moji current weather (aliweather/condition).
 */
public class TodayWeatherBean {
    /**
     * There is no code field here; msg and a non-null data are all there is to check.
     */
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ConditionBean condition;

        public ConditionBean getCondition() {
            return condition;
        }

        public static class ConditionBean {
            private String condition;
            private int conditionId;
            /**
             * temp and windLevel are strings and must be parsed before comparing or computing;
             * conditionId is the only numeric value.
             */
            private String temp;
            private String windDir;
            private String windLevel;
            private String updatetime;

            public String getCondition() {
                return condition;
            }

            public int getConditionId() {
                return conditionId;
            }

            public String getTemp() {
                return temp;
            }

            public String getWindDir() {
                return windDir;
            }

            public String getWindLevel() {
                return windLevel;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }
    }
}
