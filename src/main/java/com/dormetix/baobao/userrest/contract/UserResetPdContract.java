/*
 * Pairs the view callbacks that the presenter drives with the two model calls, each returning an
 * RxJava Observable of BaseResponse.
 */
package com.dormetix.baobao.userrest.contract;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.limabase.mvp.BaseView;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;

public interface UserResetPdContract {

    /**
     * The presenter calls the countdown methods from its timer, closeIfOpen when each request
     * ends, and displayMessage for server messages or request errors.
     */
    interface View extends BaseView {

        void onCountdownStart();

        void onCountdownTick(long time);

        void onResetSucceeded(String mobile, String password);

        void showMessage(String message);

        void onCountdownFinish();

        void closeIfOpen();

        void displayMessage(String message);

        void exitWithAnimation();

    }

    interface Model extends IModel {

        /**
         * 获取手机验证码
         *
         * @param mobile      手机号
         * @param codeType    验证码类型
         * @param countryCode 国家区号
         * @return 请求结果
         */
        Observable<BaseResponse> requestVerifyCode(String mobile,
                                                       String codeType, String countryCode);

        /**
         * 重设密码
         *
         * @return 请求结果
         */
        Observable<BaseResponse> resetPassword( String mobile, String verifyCode,  String password,  String rePassword);
    }
}
