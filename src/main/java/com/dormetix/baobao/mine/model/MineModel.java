/*
 * Mine screen data operations: user info and version results return through callbacks, while
 * wallet loading returns nothing.
 */
package com.dormetix.baobao.mine.model;

import com.dormetix.baobao.mine.contract.MineContract.UserInfoCallback;
import com.dormetix.baobao.mine.contract.MineContract.VersionCallback;

public interface MineModel {

    //请求用户信息
    void requestUserInfo(UserInfoCallback callback);

    void checkVersion(VersionCallback callback);

    void loadWallet();
}
