/*
 * Builds the HTTPS base URL once from AppConfig.baseHost.
 */
package com.dormetix.baobao.app;

public interface UrlConfig {
    String BASE_URL = "https://" + AppConfig.baseHost; //域名
}
