/*
 * Declares the Retrofit call for the tab-service list. Its Domain-Name header makes
 * RetrofitUrlManager swap in the base URL registered for OPEN_API_DOMAIN.
 */
package com.dormetix.baobao.tabservice.model.api;

import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.BBResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import io.reactivex.Observable;

import java.util.List;

public interface TabServiceApi {
    @GET("/service.json")
    @Headers("Domain-Name: OPEN_API_DOMAIN")
    Observable<BBResponse<List<TabServiceBean>>> fetchServices();
}
