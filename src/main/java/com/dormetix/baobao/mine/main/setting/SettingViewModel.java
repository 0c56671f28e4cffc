/*
 * Loads the settings snapshot for the screen. Its LiveData is created lazily, and loadInfo reads
 * the session values, agent name and total cache size, then posts one SettingState that the
 * activity draws in showState.
 */
package com.dormetix.baobao.mine.main.setting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.CacheDataManager;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.limabase.base.BaseApplication;

public class SettingViewModel extends ViewModel {

    /**
     * Left null until getInfoLiveData is first called, so that getter is the only access path that
     * never returns null.
     */
    MutableLiveData<SettingState> infoLiveData;

    public MutableLiveData<SettingState> getInfoLiveData() {
        if (infoLiveData == null) {
            infoLiveData = new MutableLiveData<>();
        }
        return infoLiveData;
    }

    /**
     * Builds a fresh snapshot on every call. The phone value goes in as the state's title, and the
     * version is the installed app's version name.
     */
    public void loadInfo() {
        String userpwd = UserInfoManager.getInstance().getPhone();
        String token = UserInfoManager.getInstance().getAccessToken();
        String teamName = UserInfoManager.getInstance().getTeamName();
        boolean comVisible = UserInfoManager.getInstance().isComVisibleSetting();
        boolean wifiSetting = UserInfoManager.getInstance().isWifiSettingEnabled();
        // Falls back to an empty name when there is no user info, so SettingState never receives
        // null here.
        String agentName = (UserInfoManager.getInstance().getHlbUserInfo() != null) ? UserInfoManager.getInstance().getHlbUserInfo().getAgentName(): "";
        String cacheSize = CacheDataManager.getTotalCacheSize(BaseApplication.getContext());
        // postValue delivers on the main thread, so loadInfo can be called from any thread. If
        // several posts come before delivery, only the last one arrives.
        getInfoLiveData().postValue(new SettingState(userpwd, token, teamName, comVisible, wifiSetting, getVersionName(),cacheSize,agentName));
    }

    private static String getVersionName() {
        try {
            return CommonUtils.getVersionName(BaseApplication.getContext());
        } catch (Exception e) {
            return "";
        }
    }

}
