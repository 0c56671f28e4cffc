/*
 * Wraps one String flag; callers decide which text counts as hidden or shown.
 */
package com.dormetix.baobao.mine.model.entity;

public class BBWalletConfig {
    // 是否影藏钱包
    private String walletFlag;

    public String getWalletFlag() {
        return walletFlag;
    }

    public void setWalletFlag(String walletFlag) {
        this.walletFlag = walletFlag;
    }
}
