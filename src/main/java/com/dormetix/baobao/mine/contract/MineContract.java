/*
 * Callback interfaces for handing back load results: VersionCallback receives an
 * UpdateVersionBean, and UserInfoCallback receives either an HlbUserInfo or, on failure, a
 * ResultStatus.
 */
package com.dormetix.baobao.mine.contract;

import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.utiles.ResultStatus;

public interface MineContract {

    interface VersionCallback{
        void onVersionLoaded(UpdateVersionBean version);
    }

    interface UserInfoCallback{

        void onUserInfoError(ResultStatus status);

        void onUserInfoLoaded(HlbUserInfo info);
    }

}
