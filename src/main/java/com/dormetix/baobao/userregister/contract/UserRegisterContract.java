package com.dormetix.baobao.userregister.contract;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.limabase.mvp.IModel;

import io.a.l;
import io.a.q;

/**
 * Contract pairing the register screen's view callbacks with the model calls that back them.
 */
public interface UserRegisterContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends com.dormetix.limabase.mvp.BaseView {

        void showLoading();

        /**
         * Starts the resend countdown; timeProgress is passed through as given, so its unit is set
         * by the caller.
         */
        void startCountdown(long timeProgress);

        void register(String phone, String code, String pwd);

        void sendCode(String value);

        void goToLogin();

        void initImmersionBar();

        void finishActivity();
    }

    //必须要有Model层,此层定义业务逻辑相关的操作抽象方法
    interface Model extends IModel {

        /**
         * User lookup and agent calls return q streams, while the register and login calls below
         * return l streams.
         */
        q<UserInfo> getUserInfo(String phone);

        q<UserAgentBean> getUserAgent(String token);

        /**
         * Despite the name, the model implementation sends a verification code request with these
         * three values.
         */
        l<BaseResponse> hlbRegister(String phone, String code, String pwd);

        l<BaseResponse<HlbUserLoginTokenModel>> hlbLogin(HlbLoginInfo loginInfo);

        l<BasicResponse> register(String phone, String code, String pwd);

        l<UserLoginTokenModel> login(String phone, String code, String pwd);
    }
}
