package com.dormetix.baobao.home.model.entity;

import java.io.Serializable;

/**
 * One hot-fix patch entry: the app version code it targets and the patch version. Serializable
 * so the last applied entry can be stored on the device.
 */
public class HotFixConfigBean implements Serializable {
    private String version_code;
    private String patch_version;

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getPatch_version() {
        return patch_version;
    }

    public void setPatch_version(String patch_version) {
        this.patch_version = patch_version;
    }
}
