/*
 * Sends a request asynchronously on a new OkHttpClient; the callback runs on OkHttp's thread.
 */
package com.dormetix.baobao.utiles;

import okhttp3.Request;

public class HttpUtils {
    public static void enqueueRequest(Request request, okhttp3.Callback callback) {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        client.newCall(request).enqueue(callback);
    }
}
