package com.dormetix.limabase.base;

import com.dormetix.baobao.utiles.BBResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Remote app switches, e.g. {"card": true}. */
public interface ConfigService {
    @GET("market/app/config/get")
    Observable<BBResponse<Map<String, Object>>> getConfig();

    @POST("market/app/config/update")
    Observable<BBResponse<Map<String, Object>>> updateConfig(@Body Map<String, Object> params);
}
