package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * One province of add_city.json with its cities and their counties (name, and the id in value).
 * The first element of the picker's list also keeps the picker state: the level shown and the chosen positions.
 */
public class CityInfoBean {
    private String name;
    /**
     * The id of the province; the name is what gets shown.
     */
    private String value;
    /**
     * Named city at each level to match the keys of add_city.json; a renamed field is left null by
     * Gson.
     */
    private List<CityBean> city;
    /** 0 provinces, 1 cities, 2 counties are listed. */
    private int addressType;
    /**
     * Index of the chosen province; kept only on the first element of the list.
     */
    private int provincePosition;
    /**
     * Index of the chosen city within that province's city list.
     */
    private int cityPosition;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public int getProvincePosition() {
        return provincePosition;
    }

    public void setProvincePosition(int provincePosition) {
        this.provincePosition = provincePosition;
    }

    public int getCityPosition() {
        return cityPosition;
    }

    public void setCityPosition(int cityPosition) {
        this.cityPosition = cityPosition;
    }

    public static class CityBean {
        private String name;
        private String value;
        private List<CityBeanX> city;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public List<CityBeanX> getCity() {
            return city;
        }

        /**
         * A county, the innermost level, with no list below it.
         */
        public static class CityBeanX {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
