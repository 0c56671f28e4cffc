/*
 * Carries an Android download URL and version string as plain text, with no parsing or comparison
 * here; both read as null until set.
 */
package com.dormetix.baobao.mine.model.entity;

public class BBVersionConfig {
    private String androidUrl;
    private String androidVersion;

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }
}
