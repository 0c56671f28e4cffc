/*
 * Builds a new Retrofit for baseUrl on every call, then creates the service from it.
 */
package com.dormetix.baobao.network;

public class ServiceCreator {

    public static <T> T createService(Class<T> service,String baseUrl){
        return RetrofitFactory.createRetrofitBuilder(baseUrl)
                .build()
                .create(service);
    }
}
