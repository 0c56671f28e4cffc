/*
 * Builds one ApiService at class load for UrlBuilder's base URL and returns that instance to every
 * caller.
 */
package com.dormetix.baobao.network;

import com.dormetix.baobao.utiles.UrlBuilder;

public class ApiManager {

    private static ApiService api = ServiceCreator.createService(ApiService.class, UrlBuilder.baseUrl());
    public static ApiService getApi(){
        return api;
    }
}
