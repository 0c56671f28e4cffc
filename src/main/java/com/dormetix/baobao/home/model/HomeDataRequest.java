/*
 * Fetches the home page content with OkHttp and reports the outcome to a RequestCallback on the
 * Android main thread. requestHomeDate builds a request for the address from UrlBuilder, adds an
 * Authorization header built from the session token, and enqueues it so the network work runs off
 * the calling thread. Network errors map to code -10001, and a non-200 reply, an empty body or a
 * body that yields no HomeData map to -10002. A 200 body that ResultStatus.parseStatus recognises
 * as a status goes to failed with that status's code and message, through an Observable bound to
 * the fragment's lifecycle. Any other body goes through getHomeData, and success receives the
 * parsed result.
 */
package com.dormetix.baobao.home.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dormetix.baobao.home.model.entity.HomeData;
import com.dormetix.baobao.network.HttpStatus;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.baobao.utiles.ResultStatus;
import com.dormetix.baobao.utiles.UrlBuilder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeDataRequest {

    /**
     * requestHomeDate calls at most one of these per request, always on the main thread. failed
     * gets -10001 for network errors, -10002 for unusable replies, or the server's own code from a
     * status body.
     */
    public interface RequestCallback {
        void success(HomeData data);
        void failed(ResultStatus code);
    }


    /**
     * Returns right after queueing the call, and the outcome arrives later through callback.
     * context is used only when a 200 body carries a status, to tie that delivery to the
     * fragment's lifecycle.
     */
    public static void requestHomeDate(final RequestCallback callback, final RxFragment context) {
        Log.e("request url>>>",UrlBuilder.designContentUrl());
        String token = "bearer" + UserInfoManager.getInstance().getToken();
        Request request = new Request.Builder().url(UrlBuilder.designContentUrl())
                .header("Authorization", token)
                .header("platform", "Android")
                .header("source", "HLBao_1.8.3")
                .build();
        // A new client is built on each call, so no connection pool or cache is shared with other
        // requests made here.
        OkHttpClient client = new OkHttpClient();
        // OkHttp runs these callbacks on its own worker thread, so every path below either posts
        // to the main looper or observes on the main thread before calling callback.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The message of the exception may be null. It is logged as text and passed into
                // the failure status as it is.
                Log.e("failed home data>>>", String.valueOf(e.getMessage()));
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failed(ResultStatus.of(-10001, e.getMessage()));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Only exactly 200 is accepted. A 201 or 204 goes to the else branch and fails
                // with -10002.
                if (response.code() == 200) {
                    // string() reads the whole body and closes it, and it can be called only once,
                    // so the same text is reused for the status check and the parse.
                    String result = response.body().string();
                    // A non-null status means the server answered 200 but reported its own error
                    // in the body.
                    HttpStatus status = ResultStatus.parseStatus(result);
                    if (status != null) {
                        // an error status in the body is delivered on the main thread until the fragment is destroyed
                        Observable.create(new ObservableOnSubscribe<HttpStatus>() {
                            @Override
                            public void subscribe(ObservableEmitter<HttpStatus> emitter) throws Exception {
                                emitter.onNext(status);
                                emitter.onComplete();
                            }
                        })
                                .compose(context.<HttpStatus>bindUntilEvent(FragmentEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<HttpStatus>() {
                                    @Override
                                    public void accept(HttpStatus httpStatus) throws Exception {
                                        callback.failed(ResultStatus.of(httpStatus.getCode(), httpStatus.getMessage()));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                        // Returning here keeps a status body from also being parsed as HomeData.
                        return;
                    }
                    Logger.logDebug("result>>>>", result);
                    // When the body is empty, a failure is reported in the else branch below.
                    if (!TextUtils.isEmpty(result)) {
                        HomeData parsed = null;
                        // Gson's JsonSyntaxException extends JsonParseException, so malformed text
                        // lands in this catch and leaves parsed null.
                        try {
                            parsed = getHomeData(result);
                        } catch (JsonParseException ex) {
                            Log.e("parse home data>>>", String.valueOf(ex.getMessage()));
                        }
                        // Copied into a final local so the posted Runnable can capture it.
                        final HomeData data = parsed;
                        if (callback != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (data != null) {
                                        callback.success(data);
                                    } else {
                                        // A body of plain JSON null parses to null and ends here,
                                        // with the same -10002 code as an empty body or a non-200
                                        // reply.
                                        callback.failed(ResultStatus.of(-10002, ""));
                                    }
                                }
                            });
                        }
                    } else if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.failed(ResultStatus.of(-10002, ""));
                            }
                        });
                    }
                } else {
                    // The body is not read on this path, so closing it releases the connection.
                    response.close();
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.failed(ResultStatus.of(-10002, ""));
                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * Parses the JSON into HomeData. Gson gives null for an empty document and throws on malformed
     * JSON. That exception is not caught here. onResponse catches it and reports a failure.
     */
    public static HomeData getHomeData(String data) {
        Logger.logDebug("parse data", data);
        Gson gson = new Gson();
        // Gson fills fields by name through reflection, so JSON keys must match HomeData's field
        // names or their SerializedName values.
        HomeData homeData = gson.fromJson(data, HomeData.class);
        return homeData;
    }


}
