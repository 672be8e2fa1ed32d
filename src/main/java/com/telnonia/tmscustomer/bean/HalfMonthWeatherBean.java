package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Moji 15-day forecast (aliweather/forecast15days).
 */
public class HalfMonthWeatherBean {
    /**
     * No code wrapper here: msg and data come at the top level, as the forecast service sends
     * them.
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
        /**
         * One entry per day, in the order the service returns them. Null if data carries no
         * forecast key.
         */
        private List<ForecastBean> forecast;

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        public static class ForecastBean {
            private String predictDate;
            private String conditionDay;
            private String conditionNight;
            /**
             * The condition ids are ints, while temperatures and wind levels are strings. Parse
             * tempDay or tempNight before any arithmetic.
             */
            private int conditionIdDay;
            private int conditionIdNight;
            private String tempDay;
            private String tempNight;
            private String windDirDay;
            private String windDirNight;
            private String windLevelDay;
            private String windLevelNight;

            public String getPredictDate() {
                return predictDate;
            }

            public String getConditionDay() {
                return conditionDay;
            }

            public String getConditionNight() {
                return conditionNight;
            }

            public int getConditionIdDay() {
                return conditionIdDay;
            }

            public int getConditionIdNight() {
                return conditionIdNight;
            }

            public String getTempDay() {
                return tempDay;
            }

            public String getTempNight() {
                return tempNight;
            }

            public String getWindDirDay() {
                return windDirDay;
            }

            public String getWindDirNight() {
                return windDirNight;
            }

            public String getWindLevelDay() {
                return windLevelDay;
            }

            public String getWindLevelNight() {
                return windLevelNight;
            }
        }
    }
}
