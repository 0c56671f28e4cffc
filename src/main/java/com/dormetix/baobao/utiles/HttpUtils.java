package com.dormetix.baobao.utiles;

import okhttp3.ad;

public class HttpUtils {
    public static void enqueueRequest(ad request, okhttp3.g_2 callback) {
        // A new client per request, so no connection pool is shared between calls.
        okhttp3.aa client = new okhttp3.aa();
        client.a(request).a(callback);
    }
}
