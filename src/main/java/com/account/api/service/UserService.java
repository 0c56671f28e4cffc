/*
 * Declares the Retrofit calls for agency registration, two login forms and two user-info queries;
 * each returns an RxJava Observable that emits the parsed response. The first four calls send
 * fixed headers naming a domain key and a no-token marker, while the last two send neither and
 * pass the token as a query parameter instead.
 */
package com.account.api.service;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.baobao.userregister.model.entity.UserRegisterInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user/account API shared by the login, register and reset-password models.
 */
public interface UserService {

    @Headers({"Domain-Name: OPEN_API_DOMAIN", "NO_NEED_TOKEN: value_no_need_token"})
    @POST("/market/agency/register")
    Observable<BasicResponse> register(@Body UserRegisterInfo body);

    /**
     * Overloaded with the two-argument login below, and Java picks the method by argument count:
     * three strings go to the OAuth token path as form fields.
     */
    @Headers({"Domain-Name: OPEN_API_DOMAIN", "NO_NEED_TOKEN: value_no_need_token"})
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<UserLoginTokenModel> login(@Field("username") String userName, @Field("code") String code, @Field("password") String pwd);

    /**
     * The two-argument overload sends the SMS code as verifyCode under a different domain key, and
     * its result comes wrapped in BaseResponse.
     */
    @Headers({"Domain-Name: DOMAIN_HLB_APP_DEV", "NO_NEED_TOKEN: value_no_need_token"})
    @FormUrlEncoded
    @POST("app/v1/login/do")
    Observable<BaseResponse<HlbUserLoginTokenModel>> login(@Field("mobile") String mobile, @Field("verifyCode") String smsCode);

    /**
     * Despite its name, this sends a password rather than a code, to the password-login path.
     */
    @Headers({"Domain-Name: DOMAIN_HLB_APP_DEV", "NO_NEED_TOKEN: value_no_need_token"})
    @FormUrlEncoded
    @POST("app/v1/password/login")
    Observable<BaseResponse<HlbUserLoginTokenModel>> loginWithCode(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Like getUserAgent, this has no Headers annotation and passes the token as a query parameter.
     */
    @GET("/market/user/getUserInfo")
    Observable<UserInfo> getUserInfo(@Query("token") String token);

    @GET("/market/user/getAgencyInfo")
    Observable<UserAgentBean> getUserAgent(@Query("token") String token);
}
