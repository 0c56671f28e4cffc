/*
 * Declares the registration screen's MVP contract. View2 lists the callbacks the screen must
 * offer: a countdown, a loading dialog, the register and send-code actions, and closing the
 * activity. Model lists the reactive network calls the presenter can chain: register, login, user
 * info and agent lookup. Both halves extend base types from the limabase mvp package.
 */
package com.dormetix.baobao.userregister.contract;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.network.BasicResponse;
import com.dormetix.baobao.userlogin.model.entity.HlbLoginInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbUserLoginTokenModel;
import com.dormetix.baobao.userlogin.model.entity.UserAgentBean;
import com.dormetix.baobao.userlogin.model.entity.UserInfo;
import com.dormetix.baobao.userlogin.model.entity.UserLoginTokenModel;
import com.dormetix.limabase.mvp.IModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface UserRegisterContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends com.dormetix.limabase.mvp.BaseView {

        /**
         * Begins a countdown, which onCountdownTick and onCountdownFinish carry on and end.
         */
        void onCountdownStart();

        void showLoadingDialog();

        void closeIfOpened();

        /**
         * Receives each countdown step; the presenter decides the size and unit of timeProgress.
         */
        void onCountdownTick(long timeProgress);

        void register(String phone, String code, String pwd);

        void sendCode(String value);

        void onCountdownFinish();

        void initImmersionBar();

        void finishActivity();
    }

    //必须要有Model层,此层定义业务逻辑相关的操作抽象方法
    interface Model extends IModel {

        /**
         * User lookup and agent calls return ObservableSource streams, while the register and
         * login calls below return Observable streams.
         */
        ObservableSource<UserInfo> getUserInfo(String phone);

        ObservableSource<UserAgentBean> getUserAgent(String token);

        /**
         * Returns a raw BaseResponse with no payload type, so callers can read only the common
         * envelope fields.
         */
        Observable<BaseResponse> hlbRegister(String phone, String code, String pwd);

        Observable<BaseResponse<HlbUserLoginTokenModel>> hlbLogin(HlbLoginInfo loginInfo);

        /**
         * The only method here that yields a BasicResponse, not a BaseResponse.
         */
        Observable<BasicResponse> register(String phone, String code, String pwd);

        Observable<UserLoginTokenModel> login(String phone, String code, String pwd);
    }
}
