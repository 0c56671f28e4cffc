/*
 * A Retrofit API on one relative path. GET returns the current settings map, and POST sends a map
 * as the request body. Both wrap the reply in BBResponse.
 */
package com.dormetix.limabase.base;

import com.dormetix.baobao.utiles.BBResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Remote app switches, e.g. {"card": true}. */
public interface ConfigService {
    @GET("market/agency/config")
    Observable<BBResponse<Map<String, Object>>> getConfig();

    @POST("market/agency/config")
    Observable<BBResponse<Map<String, Object>>> updateConfig(@Body Map<String, Object> params);
}
