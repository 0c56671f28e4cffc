/*
 * Pairs the activity-prompt view and model: the model fetches a prompt by rule id as an
 * Observable, and the view shows or hides it.
 */
package com.dormetix.baobao.homepager.fragment;

import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;

public interface HomeActiveAdFragmentContract {
    interface View2 extends BaseView {
        /**
         * Receives the image url, rule id, landing page data and a flag that is passed through
         * unchanged to the implementation.
         */
        void showActivityPrompt(String imgUrl, String activityRuleId, ActivityLandingPageBean activityLandingPage, boolean isNeedToChange);

        void hideActivityPrompt();
    }

    interface Model extends IModel {
        Observable<BasicResponse> getActivityPrompt(String activityRuleId);
    }
}
