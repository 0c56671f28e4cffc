package com.dormetix.baobao.location;

/**
 * An entry of the area dictionary (province, city or county); areaId is a decimal string.
 */
public class ProvinceBean {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
