package com.telnonia.tmscustomer.bean;

import java.util.List;

/**
 * Baidu reverse-geocoder answer (geocoder/v2, output=json, pois=1).
 */
public class LocationInfo {
    /**
     * Check status before result. A status other than 0 means the geocoder failed, and result may
     * then be null.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;
        private AddressComponentBean addressComponent;
        /**
         * Present because the request asks for pois=1; without that the list is absent and stays
         * null.
         */
        private List<PoisBean> pois;
        /**
         * Spelled "sematic" as in the geocoder's key. Correcting the spelling would leave the
         * field unfilled.
         */
        private String sematic_description;

        public LocationBean getLocation() {
            return location;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public List<PoisBean> getPois() {
            return pois;
        }

        public String getSematic_description() {
            return sematic_description;
        }

        /**
         * Coordinates of the point that was looked up, as doubles in degrees.
         */
        public static class LocationBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }

        public static class AddressComponentBean {
            private String country;
            private String province;
            private String city;
            private String district;
            private String street;
            private String street_number;

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getStreet() {
                return street;
            }

            public String getStreet_number() {
                return street_number;
            }
        }

        public static class PoisBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
