/*
 * Holds a settings snapshot that SettingViewModel posts and SettingActivity draws. Only title,
 * version and cacheSize have getters. The phone, subtitle, agent name and both flags are stored
 * but not read anywhere shown.
 */
package com.dormetix.baobao.mine.main.setting;

public class SettingState {
    private String title;
    private String version;
    private String subtitle;
    private String cacheSize;

    public String getCacheSize() {
        return cacheSize;
    }

    public String getTitle() {
        return title;
    }

    private boolean flag;
    private boolean flag2;
    private String phone;
    private String agentName;

    public String getVersion() {
        return version;
    }

    /**
     * Parameter order differs from field order: title comes first and phone second. In loadInfo
     * the session phone fills title and the access token fills phone.
     */
    public SettingState(String title, String phone, String subtitle, boolean flag, boolean flag2, String version, String cacheSize,String agentName) {
        this.title = title;
        this.subtitle = subtitle;
        this.phone = phone;
        this.flag = flag;
        this.flag2 = flag2;
        this.version = version;
        this.cacheSize = cacheSize;
        this.agentName = agentName;
    }

}
