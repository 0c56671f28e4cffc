package com.dormetix.baobao.app;

/**
 * Fields are mutable statics. Values read once keep the old value, as UrlConfig.BASE_URL does with
 * baseHost, while TokenInterceptor reads mainDomain on each response.
 */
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
}
