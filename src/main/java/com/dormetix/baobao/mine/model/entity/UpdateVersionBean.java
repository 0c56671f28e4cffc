/*
 * Carries the version record returned by ApiService.getVersionInfo, which MineModelImpl hands to
 * VersionCallback.onVersionLoaded when the response code is a success and data is present.
 */
package com.dormetix.baobao.mine.model.entity;

import java.io.Serializable;

/**
 * Serializable lets an instance travel in an Intent or Bundle extra; every field is a String, so
 * nothing extra is needed to serialize it.
 */
public class UpdateVersionBean implements Serializable{

        private String deviceSource;
        /**
         * downloadUrl and downurl are stored independently; nothing here fills one from the other,
         * so a caller must pick which to read and handle null.
         */
        private String downloadUrl;
        private String downurl;
        /**
         * Kept as text, so any comparison must parse it first.
         */
        private String leastVersionManagerNo;
        private String updateRemark;
        private String updateTitle;
        private String versionManagerId;
        private String versionManagerNo;

    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getLeastVersionManagerNo() {
        return leastVersionManagerNo;
    }

    public void setLeastVersionManagerNo(String leastVersionManagerNo) {
        this.leastVersionManagerNo = leastVersionManagerNo;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    public void setUpdateRemark(String updateRemark) {
        this.updateRemark = updateRemark;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersionManagerId() {
        return versionManagerId;
    }

    public void setVersionManagerId(String versionManagerId) {
        this.versionManagerId = versionManagerId;
    }

    public String getVersionManagerNo() {
        return versionManagerNo;
    }

    public void setVersionManagerNo(String versionManagerNo) {
        this.versionManagerNo = versionManagerNo;
    }
}
