package com.dormetix.baobao.location;

public interface AreaSelectListener {

    /**
     * 选择地址的回调
     * @param province 省
     * @param city 市
     * @param country 县|区
     */
    public void onAreaSelected(ProvinceBean province, ProvinceBean city, ProvinceBean country, PickerItem u);
}
