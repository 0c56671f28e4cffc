/*
 * Nested holders for the location answer; the fields have no setters or constructors, so they are
 * only filled by deserialization and read through the getters.
 */
package com.dormetix.baobao.location;

/**
 * Answer of the IP location service: status 0 means success; result.ad_info names the area.
 */
public class TencentIpLocationBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private AdInfoBean ad_info;

        public AdInfoBean getAd_info() {
            return ad_info;
        }

        /**
         * The area found: province, city and district names and adcode, an int area code.
         */
        public static class AdInfoBean {
            private String province;
            private String city;
            private String district;
            private int adcode;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public int getAdcode() {
                return adcode;
            }
        }
    }
}
