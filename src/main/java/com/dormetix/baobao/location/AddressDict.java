/*
 * Plain holder for three lists of ProvinceBean, one per administrative level (provinces, cities
 * and counties), each set and read on its own.
 */
package com.dormetix.baobao.location;

import java.util.List;

public class AddressDict {

    /**
     * Each list stays null until set; AddressDictManager fills them from separate network loads.
     */
    private List<ProvinceBean> province;

    private List<ProvinceBean> city;

    private List<ProvinceBean> country;

    public List<ProvinceBean> getProvince() {
        return  province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    public List<ProvinceBean> getCity() {
        return city;
    }

    public void setCity(List<ProvinceBean> city) {
        this.city = city;
    }

    public List<ProvinceBean> getCountry() {
        return country;
    }

    public void setCountry(List<ProvinceBean> country) {
        this.country = country;
    }
}
