/*
 * A plain bean holding one boolean flag, read through isNeedPwd and written through setNeedPwd.
 */
package com.dormetix.baobao.userregister.model.entity;

public class VerifyNeededPasswd {
    private boolean needPwd;

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }
}
