/*
 * Retrofit interface whose three endpoints each return an RxJava Observable, so a request goes out
 * only when the result is subscribed.
 */
package com.dormetix.baobao.userlogin.model.api;

import com.dormetix.baobao.userlogin.model.entity.LoginInfo;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.baobao.utiles.BBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface UserLoginApi {
    /**
     * The JSON content type makes the `LoginInfo` body go out as JSON, and the "Domain-Name"
     * header is the key `RetrofitUrlManager` uses to swap in the base URL registered for
     * "OPEN_API_DOMAIN".
     */
    @Headers({"Content-Type: application/json",
            "Domain-Name: OPEN_API_DOMAIN",
            "NO_NEED_TOKEN: value_no_need_token"
    })
    @POST("/oauth/token")
    Observable<UserLoginTokenModel> oauthToken(@Body LoginInfo requestFields);

    @GET("/market/user/getAgencyInfo")
    Observable<UserAgentBean> getAgencyInfo();


    /**
     * Takes no parameters and wraps the `UserInfo` payload in `BBResponse`.
     */
    @GET("/weixinServer/account/loginSubmit")
    Observable<BBResponse<UserInfo>> weixinLogin();

}
