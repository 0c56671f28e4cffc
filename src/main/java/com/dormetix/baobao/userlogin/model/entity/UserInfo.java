/*
 * User profile read from and written to JSON by Gson, with each field name serving as its JSON
 * key. `toJsonString` uses default Gson settings, so null fields, including unset lists, are left
 * out of the output.
 */
package com.dormetix.baobao.userlogin.model.entity;

import com.google.gson.Gson;
import com.dormetix.baobao.location.LocationBean;

import java.util.List;

/**
 * @description 官微服务的用户信息
 */

public class UserInfo {
    public List<LocationBean> getResidentArea() {
        return residentArea;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * `getResidentArea`.
     */
    public void setResidentArea(List<LocationBean> residentArea) {
        this.residentArea = residentArea;
    }

    /**
     * Each `LocationBean` element is serialized by the same reflective Gson pass when
     * `toJsonString` runs.
     */
    private List<LocationBean> residentArea;

    private String agencyId;
    private String mobileNo;
    private String orgCalcType;
    private String pyOrgName;
    private String rankType;
    private String topOrgId;
    private String topOrgName;
    private String userId;
    private String userName;
    private String sessionId;
    private String visibleStatus;
    /**
     * Like `residentArea`, the setter and getter pass this list by reference, so changing the
     * returned list changes this object.
     */
    private List<String> menus;
    private String orgId;

    public String getAgencyId() {
        return agencyId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOrgCalcType() {
        return orgCalcType;
    }

    public String getPyOrgName() {
        return pyOrgName;
    }

    public String getRankType() {
        return rankType;
    }

    public String getTopOrgId() {
        return topOrgId;
    }

    public String getTopOrgName() {
        return topOrgName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getMenus() {
        return menus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisibleStatus() {
        return visibleStatus;
    }

    public void setAgencyId(String agencyId) {

        this.agencyId = agencyId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOrgCalcType(String orgCalcType) {
        this.orgCalcType = orgCalcType;
    }

    public void setPyOrgName(String pyOrgName) {
        this.pyOrgName = pyOrgName;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setTopOrgId(String topOrgId) {
        this.topOrgId = topOrgId;
    }

    public void setTopOrgName(String topOrgName) {
        this.topOrgName = topOrgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }


    /**
     * Builds a new default `Gson` per call, so the output follows the field names above, and any
     * field still null is omitted.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
