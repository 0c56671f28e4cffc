/*
 * Declares the Retrofit POST for agency registration. The call serializes a UserRegisterInfo as
 * the request body and returns an RxJava Observable of BasicResponse.
 */
package com.dormetix.baobao.userregister.model.api;

import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userregister.model.entity.UserRegisterInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegisterService {
    @Headers({"NO_NEED_TOKEN: value_no_need_token"})
    @POST("/market/agency/register")
    Observable<BasicResponse> register(@Body UserRegisterInfo body);
}
