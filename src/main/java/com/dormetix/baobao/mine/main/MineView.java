/*
 * Callbacks the presenter uses to push version info, user info and the end of a refresh into the
 * screen.
 */
package com.dormetix.baobao.mine.main;

import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;

public interface MineView {
    void onVersionLoaded(UpdateVersionBean version);
    void onUserInfoLoaded(HlbUserInfo info);
    void finishRefresh();
}
