/*
 * Keeps the signed-in user's session for the app: tokens, phone, org id, team name, flags and two
 * user-info objects, each stored as a preference through CommonUtils under the key constants
 * below. Callers use the lazily created singleton. After login, saveLoginToken or
 * saveHlbLoginToken writes the token set and its expiry, and saveUserAgent records agent flags and
 * then pushes the session into WebView cookies for AppConfig.WEB_BASE_URL. updateCookie and
 * refreshCookie build those cookies from the stored UserInfo and token, so user info must be
 * stored first. logout asks the server to log out and, separately on an IO thread, deletes the
 * stored keys, in-memory state, all cookies and the app cache.
 */
package com.dormetix.baobao.session;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.CacheDataManager;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.limabase.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.json.JSONObject;

/**
 * Description :用户数据管理
 */

public class UserInfoManager {

    /**
     * Preference keys. logout removes every one of them except the two setting keys, so the
     * com-visible and Wifi settings survive a logout.
     */
    private final String tokenKey = "SAVE_TOKEN_KEY";
    private final String hlbTokenKey = "SAVE_HLB_TOKEN_KEY";
    private final String phoneKey = "SAVE_PHONE_KEY";
    private final String deviceIdKey = "SAVE_DEVICE_ID_KEY";
    private final String orgIdKey = "SAVE_ORG_ID_KEY";
    private final String userInfoKey = "USER_INFO_KEY";
    private final String hlbUserInfoKey = "HLB_USER_INFO_KEY";
    private final String teamNameKey = "TEAM_NAME_KEY";
    private final String userSettingComVKey = "USER_SETTING_COM_V_KEY";
    private final String refreshTokenKey = "REFRESH_TOKEN_KEY";
    private final String tokenExpiredTimeKey = "TOKEN_EXPIRED_TIME_KEY";
    private final String userLoginTimeKey = "USER_LOGIN_TIME_KEY";
    private final String userRegisterAgentKey = "USER_REGISTER_AGENT_KEY";
    private final String userSettingWifiVKey = "USER_SETTING_Wifi_V_KEY";
    private final String userRealPhoneKey = "USER_REAL_PHONE_KEY";
    /**
     * Cookie names and fixed values used by updateCookie and refreshCookie when they build the
     * WebView cookies.
     */
    private final String cookieTokenName = "token";
    private final String shopStoreCookieName = "shop_store";
    private final String registerAgentFlagName = "isRegisterAgent";
    private final String accTokenName = "AccToken";
    private final String authorizationName = "Authorization";
    private final String sourceName = "source";
    private final String appName = "app";
    private final String emptyValue = "";
    /**
     * This is the value getDefaultPhone returns and isDefaultPhone compares the stored phone
     * against.
     */
    private final String fallbackAccount = "13800000000";
    private final String fallbackSecret = "PASSWORD_PLACEHOLDER";
    private final String fallbackUserId = "1356235893840809984";
    private final String fallbackAccountAlt = "13800000000";
    private final String fallbackSecretAlt = "PASSWORD_PLACEHOLDER_ALT";
    private final String fallbackUserIdAlt = "1012649294546796544";

    /**
     * getInstance creates this lazily, checking for null once outside and once inside the class
     * lock, so only the first concurrent callers contend for the lock.
     */
    private static UserInfoManager instance = null;
    /**
     * getUserInfo fills this as a cache. hlbUserInfo, by contrast, is overwritten on every
     * getHlbUserInfo call.
     */
    private UserInfo userInfo;
    private HlbUserInfo hlbUserInfo;
    /**
     * This lives only in memory. The save*LoginToken methods put the passed user id here and
     * logout clears it, so it is null after a process restart until the next save.
     */
    public String accessToken;

    private UserInfoManager() { }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setToken(String value) {
        CommonUtils.saveString(tokenKey, value);
    }

    private void setHlbToken(String hlbToken) {
        CommonUtils.saveString(hlbTokenKey, hlbToken);
    }

    /**
     * Returns an empty string when no token is stored, e.g. after logout, so the cookie builders
     * then write "bearer" alone.
     */
    public String getToken() {
        return CommonUtils.getString(tokenKey, emptyValue);
    }

    public String getHlbToken() {
        return CommonUtils.getString(hlbTokenKey, emptyValue);
    }

    /**
     * Returns the constant account, not anything from storage.
     */
    public String getDefaultPhone() {
        return fallbackAccount;
    }

    public void setDeviceId(String value) {
        CommonUtils.saveString(deviceIdKey, value);
    }

    public String getDeviceId() {
        return CommonUtils.getString(deviceIdKey, emptyValue);
    }

    public void setPhone(String value) {
        CommonUtils.saveString(phoneKey, value);
    }

    public String getPhone() {
        return CommonUtils.getString(phoneKey, emptyValue);
    }

    public void setOrgId(String value) {
        CommonUtils.saveString(orgIdKey, value);
    }

    public String getOrgId() {
        return CommonUtils.getString(orgIdKey, emptyValue);
    }

    public void setRegisterAgent(boolean value) {
        CommonUtils.saveBoolean(userRegisterAgentKey, value);
    }

    public void setAccessToken(String value) {
        this.accessToken = value;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Storage is written before the cache is replaced. A null info throws before either one
     * changes.
     */
    public void setUserInfo(UserInfo info) {
        CommonUtils.saveString(userInfoKey, info.toJsonString());
        this.userInfo = info;
    }

    public void setRefreshToken(String value) {
        CommonUtils.saveString(refreshTokenKey, value);
    }

    /**
     * Holds an absolute expiry in epoch milliseconds, computed by the save*LoginToken methods.
     */
    public void setTokenExpiredTime(long value) {
        CommonUtils.saveLong(tokenExpiredTimeKey, value);
    }

    /**
     * Returns 0 when the value was never saved or has been removed by logout, so it reads as long
     * past.
     */
    public long getTokenExpiredTime() {
        return CommonUtils.getLong(tokenExpiredTimeKey, 0L);
    }

    public void setTeamName(String name) {
        CommonUtils.saveString(teamNameKey, name);
    }

    public String getTeamName() {
        return CommonUtils.getString(teamNameKey, emptyValue);
    }

    public UserInfo getUserInfo() {
        // The parsed UserInfo is cached in memory; setUserInfo writes storage and replaces the
        // cache, and logout sets it to null.
        if (userInfo == null) {
            String userInfoStr = CommonUtils.getString(userInfoKey, emptyValue);
            if (!TextUtils.isEmpty(userInfoStr)) {
                userInfo = new Gson().fromJson(userInfoStr, UserInfo.class);
            }
        }
        return userInfo;
    }

    public HlbUserInfo getHlbUserInfo() {
        // Unlike getUserInfo, this reparses storage on every call. When storage is empty, it
        // returns null.
        String userInfoCache = CommonUtils.getString(hlbUserInfoKey, emptyValue);
        if (!TextUtils.isEmpty(userInfoCache)) {
            hlbUserInfo = new Gson().fromJson(userInfoCache, HlbUserInfo.class);
        } else {
            hlbUserInfo = null;
        }
        return hlbUserInfo;
    }

    public void setHlbUserInfo(HlbUserInfo info) {
        CommonUtils.saveString(hlbUserInfoKey, info.toJsonString());
    }

    /**
     * Rereads storage through getHlbUserInfo. It is true only for the exact flag "CERTIFIED" and
     * false when no HlbUserInfo is stored.
     */
    public boolean isRealNameCertified() {
        HlbUserInfo currentHlbUserInfo = getHlbUserInfo();
        return currentHlbUserInfo != null
                && "CERTIFIED".equals(currentHlbUserInfo.getRealNameCertificationFlag());
    }

    public void setComVisibleSetting(boolean value) {
        CommonUtils.saveBoolean(userSettingComVKey, value);
    }

    public boolean isComVisibleSetting() {
        return CommonUtils.getBoolean(userSettingComVKey, false);
    }

    /**
     * Stores the current device-local time as text with second precision on a 24-hour clock. The
     * fixed Locale.CHINA keeps the digits and separators the same whatever the device locale is.
     */
    public void saveLoginTime() {
        Calendar calendar = Calendar.getInstance();
        
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dataTime = format.format(calendar.getTime());
        CommonUtils.saveString(userLoginTimeKey, dataTime);
    }


    /**
     * Returns true when the key was never written. This class has no setter for it, and logout
     * keeps it.
     */
    public boolean isWifiSettingEnabled() {
        return CommonUtils.getBoolean(userSettingWifiVKey, true);
    }

    /**
     * Returns false when no phone is stored, because the empty default never equals the fallback
     * account.
     */
    public boolean isDefaultPhone() {
        String phone = getPhone();
        String defaultPhone = getDefaultPhone();
        return defaultPhone.equals(phone);
    }

    /**
     * Clears every cookie for the web base URL first, then writes three: shop_store (the UserInfo
     * fields as JSON plus token, Authorization, isRegisterAgent and AccToken entries), token
     * ("bearer" plus the stored token) and source=app.
     */
    public void updateCookie() {
        clearCookies();

        // When no UserInfo is stored, getUserInfo returns null and the next call throws. The catch
        // logs the error, and the cookies stay cleared.
        try {
            String userInfoJson = getUserInfo().toJsonString();
            // UserInfo is round-tripped through JSON to get its fields as a mutable map that extra
            // entries can be added to.
            Map<String, String> userCookiesData = new Gson().fromJson(userInfoJson, Map.class);
            userCookiesData.put(cookieTokenName, "bearer" + getToken());
            userCookiesData.put(authorizationName, "");
            // isRegisterAgent follows real-name certification in HlbUserInfo, not the
            // register-agent flag saved by saveUserAgent.
            if (isRealNameCertified()) {
                userCookiesData.put(registerAgentFlagName, "true");
            } else {
                userCookiesData.put(registerAgentFlagName, "false");
            }

            userCookiesData.put(accTokenName, "");

            CookieManager cookieMgr = CookieManager.getInstance();
            cookieMgr.setAcceptCookie(true);
            // The shop_store value is the raw JSON text, written without URL encoding.
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", shopStoreCookieName, new JSONObject(userCookiesData).toString()));
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", cookieTokenName, "bearer" + getToken()));
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", sourceName, appName));
            // flush persists the cookie store so that WebViews read the new values.
            cookieMgr.flush();

            String newCookies = CookieManager.getInstance().getCookie(AppConfig.WEB_BASE_URL);

            // the cookies carry the bearer token, so only their presence is logged
            Logger.logInfo("[updateCookie]", newCookies == null ? "null" : "updated");

        } catch (Exception e) {

            Logger.logInfo("set cookie", e.getMessage());

        }
    }

    /**
     * Expires each cookie currently visible for the web base URL by name, under every domain
     * variant from getCookieDomains. Failures are only logged.
     */
    public void clearCookies() {
        try {
            CookieManager cookieMgr = CookieManager.getInstance();
            String nativeCookies = cookieMgr.getCookie(AppConfig.WEB_BASE_URL);
            if (nativeCookies != null) {
                // The cookie header has the form "a=1; b=2". Each piece is split on "=" and only
                // the name part is used, so values that contain "=" do not matter.
                String[] node = nativeCookies.split(";");
                if (node != null && node.length > 0) {
                    for (String item : node) {
                        String[] subItem = item.split("=");
                        for (String domain : getCookieDomains(AppConfig.WEB_BASE_URL)) {
                            // Rewriting the name with an empty value and an expiry in the past
                            // makes the cookie store drop it. Writing it under every domain
                            // variant removes a copy stored under any of them.
                            cookieMgr.setCookie(domain, subItem[0] + "=; Expires=Wed, 31 Dec 2015 23:59:59 GMT");
                        }
                    }
                }
                cookieMgr.flush();
            }
            // Logs what is left for the URL, which is null when nothing remains.
            Logger.logInfo("[delete Cookie]", cookieMgr.getCookie(AppConfig.WEB_BASE_URL));

        } catch (Exception e) {
            Logger.logInfo("delete cookie", e.getMessage());
        }
    }

    /**
     * Builds the domain strings a cookie for the URL may be stored under. For example, host
     * "a.b.c" gives "a.b.c", ".a.b.c" and ".b.c".
     */
    private static HashSet<String> getCookieDomains(String url) {
        HashSet<String> domains = new HashSet<String>();

        String host = Uri.parse(url).getHost();
        if (host != null) {
            domains.add(host);
            domains.add("." + host);
            // A host with a single dot, such as "b.c", has equal first and last dot positions, so
            // no parent domain is added.
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                domains.add(host.substring(host.indexOf('.')));
            }
        } else {
            // When Uri finds no host, e.g. a string without a scheme, the raw string and a
            // dot-prefixed copy are used instead.
            domains.add(url);
            domains.add("." + url);
        }

        return domains;
    }

    /**
     * Writes the same cookies as updateCookie but does not clear the old ones first, and returns
     * the resulting cookie string for the URL. It returns an empty string when anything throws,
     * e.g. when no UserInfo is stored.
     */
    public String refreshCookie() {

        try {
            String userInfoJson = getUserInfo().toJsonString();
            Map<String, String> userCookiesData = new Gson().fromJson(userInfoJson, Map.class);
            userCookiesData.put(cookieTokenName, "bearer" + getToken());
            userCookiesData.put(authorizationName, "");
            if (isRealNameCertified()) {
                userCookiesData.put(registerAgentFlagName, "true");
            } else {
                userCookiesData.put(registerAgentFlagName, "false");
            }

            userCookiesData.put(accTokenName, "");

            CookieManager cookieMgr = CookieManager.getInstance();
            cookieMgr.setAcceptCookie(true);
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", shopStoreCookieName, new JSONObject(userCookiesData).toString()));
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", cookieTokenName, "bearer" + getToken()));
            cookieMgr.setCookie(AppConfig.WEB_BASE_URL, String.format("%s=%s", sourceName, appName));
            cookieMgr.flush();

            String newCookies = CookieManager.getInstance().getCookie(AppConfig.WEB_BASE_URL);

            // the cookies carry the bearer token, so only their presence is logged
            Logger.logInfo("[updateCookie]", newCookies == null ? "null" : "updated");

            return newCookies;

        } catch (Exception e) {

            Logger.logInfo("set cookie", e.getMessage());
        }

        return emptyValue;
    }

    /**
     * 退出登录 清除用户信息
     */
    public void logout() {
        // The server logout started here and the local clearing below run independently on IO
        // threads. logout returns at once, and the order between the two is not fixed.
        initApiDomain();
        Observable.create(emitter -> clearUserData(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(UserInfoManager::logSubscribeResult, UserInfoManager::ignoreCallbackError);
    }

    /**
     * Keys are removed one by one before the memory state, cookies and cache are cleared. An
     * exception partway through skips the remaining steps and goes to ignoreCallbackError, which
     * discards it.
     */
    private void clearUserData(ObservableEmitter emitter) throws Exception {
        CommonUtils.removePreference(userInfoKey);
        CommonUtils.removePreference(orgIdKey);
        CommonUtils.removePreference(tokenKey);
        CommonUtils.removePreference(hlbTokenKey);
        CommonUtils.removePreference(phoneKey);
        CommonUtils.removePreference(userLoginTimeKey);
        CommonUtils.removePreference(userRegisterAgentKey);
        CommonUtils.removePreference(refreshTokenKey);
        CommonUtils.removePreference(tokenExpiredTimeKey);
        CommonUtils.removePreference(teamNameKey);
        CommonUtils.removePreference(userRealPhoneKey);
        CommonUtils.removePreference(deviceIdKey);
        CommonUtils.removePreference(hlbUserInfoKey);
        this.userInfo = null;
        // This clears the in-memory state. hlbUserInfo is not reset here; getHlbUserInfo returns
        // null once its stored value is removed.
        accessToken = null;

        // The null callback means the result of the removal is not reported.
        CookieManager.getInstance().removeAllCookies(null);
        CacheDataManager.clearAllCache(MainApplication.getContext());

        // The emitted text is only logged, by logSubscribeResult.
        emitter.onNext("logout clearn success");
        emitter.onComplete();
    }

    private static void logSubscribeResult(Object value) throws Exception {
        Logger.logInfo("UserInfoMananger", (String) value);
    }

    private static void ignoreCallbackError(Throwable t) throws Exception {
    }

    /**
     * Maps the domain name "DOMAIN_HLB_APP_DEV" to the https host from AppConfig in
     * RetrofitUrlManager, then sends logoutUser on an IO thread. The response message is logged
     * and any failure is dropped.
     */
    private void initApiDomain() {
        RetrofitUrlManager.getInstance()
                .putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);
        DensityUtils.obtainAppComponent(MainApplication.getContext()).repositoryManager().obtainRetrofitService(ApiService.class)
                .logoutUser()
                .subscribeOn(Schedulers.io())
                .subscribe(UserInfoManager::logResponse, UserInfoManager::ignoreLogoutError);
    }

    private static void logResponse(BaseResponse response) throws Exception {
        Logger.logInfo("UserInfoManager", response.getMessage());
    }

    private static void ignoreLogoutError(Throwable t) throws Exception {
    }

    /**
     * The expiry is now plus expires_in seconds in milliseconds; for example, 7200 stores now +
     * 7,200,000. No hlb token is written here, so a previously saved one stays until logout.
     */
    public void saveLoginToken(UserLoginTokenModel hlbLoginTokenModel, String orgId, String phoneValue, String userid) {
        getInstance().setPhone(phoneValue);
        getInstance().setOrgId(orgId);
        getInstance().setAccessToken(userid);
        getInstance().setToken(hlbLoginTokenModel.getAccess_token());
        getInstance().setRefreshToken(hlbLoginTokenModel.getRefresh_token());
        long expiresIn = hlbLoginTokenModel.getExpires_in();
        getInstance().setTokenExpiredTime(System.currentTimeMillis() + expiresIn * 1000L);
        getInstance().saveLoginTime();
    }

    /**
     * Unlike saveLoginToken, this takes the main token from getLimaToken and saves the model's
     * access token separately as the hlb token.
     */
    public void saveHlbLoginToken(HlbUserLoginTokenModel hlbLoginTokenModel, String orgId, String phoneValue, String userid) {
        getInstance().setPhone(phoneValue);
        getInstance().setOrgId(orgId);
        getInstance().setAccessToken(userid);
        getInstance().setToken(hlbLoginTokenModel.getLimaToken());
        getInstance().setHlbToken(hlbLoginTokenModel.getAccessToken());
        getInstance().setRefreshToken(hlbLoginTokenModel.getRefreshToken());
        long expiresIn = hlbLoginTokenModel.getExpiresIn();
        getInstance().setTokenExpiredTime(System.currentTimeMillis() + expiresIn * 1000L);
        getInstance().saveLoginTime();
    }

    public void saveUserAgent(UserAgentBean userAgentModel) {
        // A null model leaves every stored value as it was and skips the cookie update.
        if (null == userAgentModel) {
            return;
        }
        String team = userAgentModel.getGroupCname();
        String registered = userAgentModel.getIdentification();
        // Only "Y" counts as registered. Any other value, and an empty or null one, stores false.
        if (!TextUtils.isEmpty(registered)) {
            boolean isRegistered = "Y".equals(registered) ? true : false;
            getInstance().setRegisterAgent(isRegistered);
        } else {
            getInstance().setRegisterAgent(false);
        }

        // An empty team name keeps the team name stored earlier.
        if (!TextUtils.isEmpty(team)) {
            getInstance().setTeamName(team);
        }
        // The cookies are rebuilt after the flags are saved. A failure inside updateCookie is
        // caught there and only logged.
        getInstance().updateCookie();
    }
}
