/*
 * Retrofit interface that fetches the activity prompt: the id is sent as the activityRuleId query
 * parameter, and the reply arrives as an RxJava Observable of BasicResponse.
 */
package com.dormetix.baobao.homepager.fragment;

import com.dormetix.baobao.network.BasicResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ActivityRuleService {
   /*
     * 活动规则接口类，包含获取首页活动规则接口
     *
     */
   @GET("/market/activityRule/activityPrompt")
   Observable<BasicResponse> getActivityPrompt(
           @Query("activityRuleId") String activityRuleId
   );
}
