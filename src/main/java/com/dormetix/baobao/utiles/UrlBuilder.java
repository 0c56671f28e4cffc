/*
 * Builds https addresses for pages on the app's configured hosts; each method names a path and
 * query parameters on one of the four AppConfig hosts. A few methods return fixed address strings,
 * and two build OkHttp requests. Some URLs include the session token, org id or user ids, read
 * from UserInfoManager at call time. replaceUrlPlaceholders fills dollar placeholders in
 * server-supplied URLs with those session values. All methods are static and keep no state.
 */
package com.dormetix.baobao.utiles;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.session.UserInfoManager;

public class UrlBuilder {

    public static String baseUrl() {
        return new Uri.Builder().scheme("https").authority(AppConfig.baseHost).build().toString();
    }

    /**
     * @param userId  用户ID
     * @param companyId 公司ID
     */
    public static String prospectusListUrl(String userId, String companyId){
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("prospectus")
                .appendPath("prospectusListV2")
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("companyId", companyId)
                .appendQueryParameter("source", "agency")
                .appendQueryParameter("key", "");
        return builder.build().toString();
    }


    public static String productListUrl(){
        // baseBuilder returns a new builder on each call, so the builders are never shared between
        // URLs.
        Uri.Builder builder = baseBuilder();
        builder.appendPath("productvs");
        return builder.build().toString();
    }

    public static String microShopUrl(){
        String url = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop")
                .appendPath("microShop")
                .build().toString();
        return url;
    }

    public static String clientUrl(){
        String url = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop")
                .appendPath("client")
                .build().toString();
        return url;
    }

    public static String orderListUrl(String orderType) {
        String url = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop")
                .appendPath("orderList")
                .appendPath("listForApp")
                .appendQueryParameter("type",orderType)
                .build().toString();
        return url;
    }

    public static String walletDetailUrl(String isEdit) {
        String url = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop")
                .appendPath("wallet")
                .appendPath("detail")
                .appendQueryParameter("isEdit",isEdit)
                .build().toString();
        return url;
    }

    /**
     * 保险行情
     */
    public static String designContentUrl() {
        // The org id is read from the session each time; the builder is built twice, once for the
        // log and once for the result, giving the same string.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("market")
                .appendPath("homePage").appendPath("getDesignContent")
                .appendQueryParameter("orgId", UserInfoManager.getInstance().getOrgId());
        Logger.logInfo("kali",builder.build().toString());
        return builder.build().toString();
    }

    public static String evaluateTotalUrl(){
        Uri.Builder builder = baseBuilder()
                .scheme("https")
                .authority(AppConfig.baseHost)
                .appendPath("pingce")
                .appendPath("evaluateTotal");
        return builder.build().toString();
    }

    /**
     * 等等
     */
    public static String waitSomeUrl(){
        Uri.Builder builder = baseBuilder()
                .scheme("https")
                .authority(AppConfig.baseHost)
                .appendPath("shop")
                .appendPath("waitSome");
        return builder.build().toString();
    }

    public static String planBookUrl() {
       // Fixed address, not built from any configured host.
       return "https://pbf.agent-platform.example/planBook/projectGroup/ensureTest/index.html?nw=1";
    }

    public static String familyPlanUrl(){
        Uri.Builder builder = baseBuilder()
                .scheme("https")
                .authority(AppConfig.baseHost)
                .appendPath("familyplan")
                .appendPath("home");
        return builder.build().toString();
    }

    public static String baiduUrl(){
        return "http://www.baidu.com";
    }

    public static String applyLinkUrl(String productId){
        Uri.Builder builder = applyBuilder()
                .scheme("https")
                .authority(AppConfig.applyHost)
                .appendPath("applyLink")
                .appendQueryParameter("access_token",  UserInfoManager.getInstance().getHlbToken())
                .appendQueryParameter("productId", productId);
        return builder.build().toString();
    }

    public static String guideUrl(String productId) {
        Uri.Builder builder = applyBuilder()
                .scheme("https")
                .authority(AppConfig.applyHost)
                .appendPath("guideUrl")
                .appendQueryParameter("access_token",  UserInfoManager.getInstance().getHlbToken())
                .appendQueryParameter("productId", productId);
        return builder.build().toString();
    }

    public static String previewActivityImgUrl(String activityImg,String url) {
        Uri.Builder builder = baseBuilder();

        // path() replaces any earlier path. secondUrl is added only when the url is non-empty, and
        // values are percent-encoded by the builder.
        builder.path("/shop/previewActivityImg");
        builder.appendQueryParameter("activityImg", activityImg);
        if (!TextUtils.isEmpty(url)) {
            builder.appendQueryParameter("secondUrl", url);
        }
        return builder.build().toString();
    }

    public static String agentApproveUrl(String realNameCertificationFlag) {
        return userBuilder().path("/my/agentApprove")
                .appendQueryParameter("realNameCertificationFlag", realNameCertificationFlag).build().toString();
    }

    /**
     * Builds a POST with a JSON body. Six keys are always present, three of them empty strings,
     * and the optional fields are added only when non-empty. The headers hold fixed values plus
     * the caller's token.
     */
    public static Request buildPreshareRequest(String agencyId, String productId, String productUrl , String imgUrl, String title, String productDesc, String token) {
        Uri.Builder builder = shareBuilder();
        builder.path("track/preshare/add");
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json;charset=UTF-8");
        Map<String, Object> param = new HashMap<>();
        param.put("shareType","5");
        param.put("userType","0");
        param.put("platform","Android");
        param.put("app","");
        param.put("module","");
        param.put("frontKeywords","");
        if (!TextUtils.isEmpty(agencyId)) {
            param.put("agencyId",agencyId);
        }
        if (!TextUtils.isEmpty(productUrl)) {
            param.put("productUrl", productUrl);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            param.put("weixinImgUrl",imgUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            param.put("frontTitle",title);
        }
        if (!TextUtils.isEmpty(productDesc)) {
            param.put("frontDesc",productDesc);
        }
        // The product URL is URL-encoded before it becomes the redirectUrl value of the fixed
        // trace page address.
        String frontUrl =  String.format("https://%s/trace/index.html#/authorization?redirectUrl=%s", "product.partner-site.example",CommonUtils.urlEncode(productUrl));
        if (!TextUtils.isEmpty(frontUrl)) {
            param.put("frontUrl",frontUrl);
        }
        // The nested map is added only when both productId and title are present; JSONObject turns
        // it into a nested JSON object.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(title)) {
            HashMap<String, String> shareParamJson = new HashMap<>();
            shareParamJson.put("productId",productId);
            shareParamJson.put("productName", title);
            param.put("shareParamJson", shareParamJson);
        }
        RequestBody body = RequestBody.create(mediaType, new JSONObject(param).toString());
        // The Authorization value is "bearer" joined directly to the token, e.g. token "abc" gives
        // "bearerabc".
        Request request = new Request.Builder()
                .url(builder.build().toString())
                .addHeader("Authorization", "bearer" + token)
                .addHeader("platform", "iOS")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        return request;
    }

    /**
     * 个人中心
     */
    public static String personCenterUrl() {
        Uri.Builder builder = baseBuilder();
        builder.path("shop/mine/personCenter");
        return builder.build().toString();
    }


    public static String shopOrderListUrl() {
        return baseBuilder()
                .path("/shop/orderList")
                .build().toString();
    }

    public static String renewListUrl() {
        return baseBuilder()
                .path("/shop/renewList")
                .build().toString();
    }

    public static String zengXianUrl() {
        return baseBuilder()
                .path("/shop/zengXian")
                .build().toString();
    }

    public static String performanceUrl() {
        return userBuilder()
                .path("/my/performance")
                .build().toString();
    }

    public static String inviteUrl() {
        return userBuilder()
                .path("/invite")
                .build().toString();
    }

    public static String teamPerformanceUrl() {
       return baseBuilder().path("/shop/teamPerformance")
               .build().toString();
    }


    public static String inviteRecordUrl() {
        return userBuilder().path("/invite/record")
                .appendQueryParameter("active","A")
                .build().toString();
    }

    /**
     * 账户安全设置
     * @return 账户安全设置
     */
    public static String updatePwdUrl() {
        return userBuilder().path("/my/updatePwd")
                .build().toString();
    }

    /**
     * 银行账户安全
     */
    public static String walletUrl() {
        return userBuilder().path("/my/wallet")
                .build().toString();
    }

    /**
     * 条款
     */
    public static String tiaokuanUrl() {
        return baseBuilder().path("/shop/exhibition/tiaokuan")
                .build().toString();
    }

    /**
     * 人人都是业务员
     */
    public static String professionUrl() {
        return baseBuilder().path("/shop/exhibition/profession")
                .build().toString();
    }

    /**
     * 客户是交易市场
     */
    public static String shangcanUrl() {
        return baseBuilder().path("/shop/exhibition/shangcan")
                .build().toString();
    }

    /**
     * 保险百科
     */
    public static String baikeUrl() {
        return baseBuilder().path("/shop/exhibition/baike")
                .build().toString();
    }

    /**
     * 保单验真
     */
    public static String yanzhenUrl() {
        return baseBuilder().path("/shop/exhibition/yanzhen")
                .build().toString();
    }

    public static Request ilawRequest(String token) {
        // No method is set, so OkHttp sends a GET with the same Authorization form as
        // buildPreshareRequest.
        String url = baseBuilder().path("/market/common/getIlawURL").build().toString();
        return new Request.Builder().url(url).addHeader("Authorization", "bearer" + token).build();
    }

    public static String aboutUrl() {
        return "http://op.partner-site.example/AboutHLB.html";
    }

    /**
     * Each of these four helpers returns a fresh builder fixed to https and one configured host.
     */
    private static Uri.Builder baseBuilder() {
        return new Uri.Builder().scheme("https").authority(AppConfig.baseHost);
    }

    private static Uri.Builder userBuilder() {
        return new Uri.Builder().scheme("https").authority(AppConfig.userHost);
    }

    private static Uri.Builder applyBuilder() {
        return new Uri.Builder().scheme("https").authority(AppConfig.applyHost);
    }

    private static Uri.Builder shareBuilder() {
        return new Uri.Builder().scheme("https").authority(AppConfig.shareHost);
    }

    public static String activityDetailUrl(String activityRuleId) {
        String url = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop")
                .appendPath("activityDetail")
                .appendQueryParameter("activityRuleId", activityRuleId)
                .build().toString();
        return url;
    }

    public static String activityDetailPathUrl(String activityRuleId) {
        Uri.Builder builder = baseBuilder();
        builder.path("/shop/activityDetail");
        builder.appendQueryParameter("activityRuleId", activityRuleId);
        return builder.build().toString();
    }

    public static String productDetailUrl(String productId, String source) {
        Uri.Builder builder = userBuilder();
        builder.path("/product/details");
        builder.appendQueryParameter("productId", productId);
        builder.appendQueryParameter("access_token", UserInfoManager.getInstance().getHlbToken());
        return builder.build().toString();
    }


    //通知消息
    public static String notifyMessageUrl() {
        return baseBuilder()
                .path("/shop/notifyMessage")
                .build().toString();
    }

    public static String notifySingleDetailUrl(String noticeId) {
        Uri.Builder builder = baseBuilder();
        builder.scheme("https").authority(AppConfig.baseHost)
                .appendPath("shop")
                .appendPath("notifyMessage")
                .appendPath("notifySingleDetail")
                .appendQueryParameter("noticeId",noticeId);
        return builder.build().toString();


    }

    public static String proCodeMiddleUrl(String posterId,String posterSource) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(AppConfig.baseHost).appendPath("shop").appendPath("productInformation")
                .appendPath("proCodeMiddle")
                .appendQueryParameter("posterId", posterId)
                .appendQueryParameter("productPosterUrl",posterSource);
        return builder.build().toString();
    }

    /**
     * Returns null for null or empty input, not the empty string; every occurrence of each
     * placeholder is replaced.
     */
    public static String replaceUrlPlaceholders(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("$hlbAccessToken")) {
                url = url.replaceAll("\\$hlbAccessToken",  UserInfoManager.getInstance().getHlbToken());
            }

            if (url.contains("$hlbDeviceChannel")) {
                url = url.replaceAll("\\$hlbDeviceChannel", "hlb_agent_app");
            }

            if (url.contains("$limaAgentId")) {
                // This replacement and the two below read the stored user info, but only when the
                // placeholder is present.
                url = url.replaceAll("\\$limaAgentId",  UserInfoManager.getInstance().getUserInfo().getAgencyId());
            }

            if (url.contains("$limaCompanyId")) {
                url = url.replaceAll("\\$limaCompanyId", UserInfoManager.getInstance().getUserInfo().getTopOrgId());
            }

            if (url.contains("$limaUserId")) {
                url = url.replaceAll("\\$limaUserId", UserInfoManager.getInstance().getUserInfo().getUserId());
            }
            return url;
        }
        return null;
    }

    public static String freeOrderUrl(String channelId,String agencyId) {
        // Both ids are inserted into the fixed address as given, without encoding.
        return String.format("https://product.partner-site.example/freeOrder/index.html?channelId=%s&agencyId=%s",
                channelId, agencyId);
    }

}
