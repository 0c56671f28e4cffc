/*
 * Declares the Retrofit endpoints for certification: a POST carrying the name and ID number as the
 * request body, and a parameterless GET for the current result.
 */
package com.dormetix.baobao.certification.model.api;

import com.dormetix.baobao.certification.model.entity.IdentyResultBean;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.CertificationInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CertificationApi {

    /**
     * 提交姓名、身份证号，异步认证
     */
    @POST("/market/user/checkIdenAsyn")
    Observable<BasicResponse> checkIdentity(@Body CertificationInfo infoVo);

    /**
     * 查询用户认证结果
     */
    @GET("/market/user/ifIdenOkByAgencyId")
    Observable<IdentyResultBean> getIdentyResult();
}
