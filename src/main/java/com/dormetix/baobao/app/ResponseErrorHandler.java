package com.dormetix.baobao.app;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import com.dormetix.limabase.utils.DensityUtils;

/**
 * rxerrorhandler 框架 错误回调处理类
 */
public class ResponseErrorHandler implements ResponseErrorListener {

    /**
     * 展示错误信息
     *
     * @param context {@link Context}
     * @param e       {@link Throwable}
     */
    @Override
    public void handleResponseError(Context context, Throwable e) {
        String DEFAULT_ERROR_MSG = "未知错误";
        timber.log.Timber.tag("Catch-Error").w(e.getMessage());

        // Each branch assigns msg, so exactly one message is shown per error. Any type not listed
        // gets DEFAULT_ERROR_MSG.
        String msg;
        if (e instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (e instanceof HttpException) {
            // HttpException is the only type whose text depends on the exception. JsonParseException, JsonIOException, ParseException and
            // JSONException all give the same parse message.
            msg = httpErrorMessage((HttpException) e);
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else if (e instanceof ParseException || e instanceof JSONException
                || e instanceof JsonIOException) {
            msg = "数据解析错误";
        } else {
            msg = DEFAULT_ERROR_MSG;
        }
        DensityUtils.showMessage(msg);
    }

    /**
     * 根据 HTTP 状态码返回错误信息
     *
     * @param httpException {@link HttpException}
     * @return 错误信息
     */
    private String httpErrorMessage(HttpException httpException) {
        // Only code() values 500, 404, 403 and 307 have fixed texts. Any other value, such as 401,
        // returns message() from the exception as is.
        if (httpException.code() == 500) {
            return "服务器发生错误";
        } else if (httpException.code() == 404) {
            return "请求地址不存在";
        } else if (httpException.code() == 403) {
            return "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            return "请求被重定向到其他页面";
        } else {
            return httpException.message();
        }
    }
}
