/*
 * Holds the host names and base URLs as public static, non-final String fields, so any code may
 * reassign them at run time. UrlConfig.BASE_URL copies baseHost once, when UrlConfig is first
 * initialized. After that, changing baseHost does not change it.
 */
package com.dormetix.baobao.app;

public class AppConfig {

    public static String domainSuffix = ".storefront.example";

    // 主站 base域名
    public static String baseHost = "shop.test.storefront.example";

    public static String shopHost = "shop.test.storefront.example";
    public static String shopUrl = "http://shop.test.storefront.example";
    public static String shopHostAlt = "shop.test.storefront.example";

    public static String mainDomain = "mainsite.example";

    public static String apiHost = "dev-api.internal.example";
    public static String h5Host = "dev-app-agent-h5.internal.example";
    public static String platformHost = "dev-platform-node.mainsite.example";

    // 微店/H5 页面域名
    public static String host = "shop.test.storefront.example";
    public static String microShopHost = "shop.test.storefront.example";
    public static String WEB_BASE_URL = "https://shop.test.storefront.example";
    public static String userHost = "dev-app-agent-h5.internal.example";
    public static String applyHost = "apply.storefront.example";
    public static String shareHost = "share.store.example";

    // app 接口域名 (DOMAIN_HLB_APP_DEV)
    public static String HLB_APP_HOST = "api.mainsite.example";
    /**
     * These four fields and HLB_APP_HOST hold the same text but are separate fields, so
     * reassigning one leaves the others unchanged. TokenInterceptor compares URLs against a string
     * literal, not against these fields.
     */
    public static String hlbAppHost = "api.mainsite.example";
    public static String hlbDomain = "api.mainsite.example";
    public static String APP_DOMAIN = "api.mainsite.example";
    public static String devHost = "api.mainsite.example";

    public static String openApiHost = "open-api.example";
    public static String opDomainUrl = "https://op.hotfix.example";

    // A page title containing this text is a host name shown instead of a real title.
    public static String TITLE_EXCLUDED_TEXT = ".example";
}
