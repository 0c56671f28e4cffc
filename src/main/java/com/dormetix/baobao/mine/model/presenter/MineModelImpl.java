/*
 * Loads the Mine screen's user info, wallet and version data over the network on the io scheduler
 * and delivers results on the Android main thread. Each fetch method registers the
 * DOMAIN_HLB_APP_DEV host with RetrofitUrlManager, then gets ApiService from the fragment's app
 * component. requestUserInfo zips the user and wallet fetches, merges them and reports through
 * UserInfoCallback. The user info and wallet chains are bound to the fragment's DESTROY event,
 * while checkVersion runs its own chain from a short-lived HandlerThread and reports only on
 * success.
 */
package com.dormetix.baobao.mine.model.presenter;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.dormetix.baobao.app.AppConfig;
import com.dormetix.baobao.mine.contract.MineContract.UserInfoCallback;
import com.dormetix.baobao.mine.contract.MineContract.VersionCallback;
import com.dormetix.baobao.mine.main.MineView;
import com.dormetix.baobao.mine.model.MineModel;
import com.dormetix.baobao.mine.model.entity.UpdateVersionBean;
import com.dormetix.baobao.network.ApiService;
import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.userlogin.model.entity.HlbUserInfo;
import com.dormetix.baobao.userlogin.model.entity.HlbWalletInfo;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.ToastHelper;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.dormetix.limabase.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import io.reactivex.Observable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MineModelImpl implements MineModel {

    /**
     * The view doubles as the RxFragment that supplies lifecycle binding and the Context used for
     * service lookup and toasts.
     */
    private RxFragment fragment;
    private Retrofit.Builder retrofit;
    private boolean loading = false;

    /**
     * The view must be an RxFragment, or the cast throws ClassCastException here.
     */
    public MineModelImpl(@NonNull MineView view){
        this.fragment = (RxFragment) view;
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlBuilder.baseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }


    @Override
    public void requestUserInfo(UserInfoCallback callback) {
        // zip emits only once both requests have produced a response, and an error from either
        // ends the chain in notifyUserInfoError, so a wallet failure also fails the user info
        // load. bindUntilEvent(DESTROY) ends the chain when the fragment is destroyed, so no
        // callback reaches a dead view.
        Observable.zip(fetchUserInfo(),fetchWallet(), (response, response1) -> mergeUserInfo(response,response1))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
          .subscribe(response -> notifyUserInfo(callback, response), e -> notifyUserInfoError(callback, e));
    }

    /**
     * Stores the user info only on a success code, and attaches the wallet to the user data
     * whenever that data is present.
     */
    private static BaseResponse mergeUserInfo(BaseResponse response,BaseResponse response1) throws Exception {
        if (response != null && ResultStatus.isSuccess(response.getErrorCode())) {
            UserInfoManager.getInstance().setHlbUserInfo((HlbUserInfo) response.getData());
        }
        // The wallet is attached even when the user response carried an error code, as long as its
        // data is non-null; a null response1 leaves the user data without a wallet.
        if (response != null && response.getData() != null && response1 != null) {
            ((HlbUserInfo) response.getData()).setHlbWalletInfo((HlbWalletInfo) response1.getData());
        }

        return response;
    }

    private static void notifyUserInfo(UserInfoCallback callback, BaseResponse response) throws Exception {
        if (callback != null){
            // Success needs both the status text "200" and a success errorCode; otherwise the
            // status is parsed as an int, so status "401" yields ResultStatus.of(401, message).
            if ("200".equals(response.getStatus()) && ResultStatus.isSuccess(response.getErrorCode())){
                callback.onUserInfoLoaded((HlbUserInfo) response.getData());
            } else{
                callback.onUserInfoError(ResultStatus.of(Integer.valueOf(response.getStatus()), response.getMessage()));
            }
        }
    }

    private static void notifyUserInfoError(UserInfoCallback callback, Throwable e) throws Exception {
        if (callback != null){
            // Any error raised in the zipped chain is reported with code -10002 and the
            // throwable's message.
            callback.onUserInfoError(ResultStatus.of(-10002, e.getMessage()));
        }
    }

    @Override
    public void checkVersion(VersionCallback callback) {
        // Each call starts a new HandlerThread, which quits once the request is started.
        HandlerThread handlerThread = new HandlerThread("version.back");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // subscribe only starts the request on the io scheduler, so quitting the looper
                // right after does not stop it. This chain has no lifecycle binding, so its result
                // can arrive after the fragment is destroyed.
                fetchVersion().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> notifyVersion(callback, response), e -> showVersionError(e));
                handlerThread.quit();
            }


            // Errors surface only as a toast, and only while the fragment has a Context; the
            // callback is not told.
            private void showVersionError(Throwable e) throws Exception {
                if (fragment.getContext() != null){
                    ToastHelper.getInstance(fragment.getContext()).showShortToast(e.getLocalizedMessage());
                }
            }

            private void notifyVersion(VersionCallback callback,BaseResponse response) throws Exception {
                // A non-success code or null data is dropped without any callback.
                if (ResultStatus.isSuccess(response.getErrorCode()) && response.getData() != null && callback != null){
                    callback.onVersionLoaded((UpdateVersionBean) response.getData());
                }
            }
        });

    }

    @Override
    public void loadWallet() {
        // Result and error are both discarded; supplying an error consumer keeps RxJava from
        // sending a failure to its global error handler.
        fetchWallet()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
          .subscribe(response -> ignoreResponse(response), e -> ignoreError(e));
    }

    private Observable<BaseResponse<UpdateVersionBean>> fetchVersion(){
        // Each fetch re-registers the same key, which RetrofitUrlManager matches against the
        // Domain-Name header of these ApiService methods to swap in this host.
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);
        // "ANDROID" fills the deviceSource query parameter of the version request.
        return DensityUtils.obtainAppComponent(fragment.getContext())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getVersionInfo("ANDROID");
    }

    private Observable<BaseResponse<HlbUserInfo>> fetchUserInfo(){
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);
        return DensityUtils.obtainAppComponent(fragment.getContext())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getMineCenter();
    }

    private Observable<BaseResponse<HlbWalletInfo>> fetchWallet(){
        RetrofitUrlManager.getInstance().putDomain("DOMAIN_HLB_APP_DEV", "https://" + AppConfig.HLB_APP_HOST);

        return DensityUtils.obtainAppComponent(fragment.getContext())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getWalletInfo();
    }

    /**
     * Empty sinks for loadWallet's subscribe.
     */
    private static void ignoreResponse(BaseResponse response) throws Exception {
    }

    private static void ignoreError(Throwable e) throws Exception {
    }
}
