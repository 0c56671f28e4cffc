/*
 * Contract for uploading a resident area level by level and for saving a chosen address list.
 */
package com.dormetix.baobao.location;

import java.util.List;

public interface LocationCallback {

    /**
     * 上传常住地区域
     * @param level  上传的级数，依次为省、市、县级单位
     */
    public void uploadResidentArea(TencentIpLocationBean.ResultBean.AdInfoBean adInfoBean, String areaCode, int level);


    public void uploadAddress(List<LocationBean> addressList);


}
