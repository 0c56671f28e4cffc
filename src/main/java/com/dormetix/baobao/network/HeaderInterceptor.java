/*
 * Adds headers to every outgoing OkHttp request: an Authorization bearer value chosen from the HLB
 * or general token, device and platform fields, and the app version. intercept asks buildHeaders
 * for a map and copies each entry onto a rebuilt request before passing it down the chain.
 */
package com.dormetix.baobao.network;

import android.text.TextUtils;

import com.dormetix.baobao.MainApplication;
import com.dormetix.baobao.session.UserInfoManager;
import com.dormetix.baobao.utiles.CommonUtils;
import com.dormetix.baobao.utiles.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> headers = this.buildHeaders(request);
        if (headers.keySet().size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                if (TextUtils.isEmpty(item.getKey()))
                    continue;

                // Only the header name is logged; values may carry the auth token
                Logger.logInfo("okhttp", "add header" + item.getKey());
                // addHeader appends rather than replaces, so a same-named header already on the
                // request stays beside the new one; Request is immutable, hence a new build for
                // each entry.
                request = request.newBuilder()
                        .addHeader(item.getKey(), item.getValue())
                        .build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * A null request or header set counts as needing a token; only the presence of NO_NEED_TOKEN,
     * whatever its value, turns the token off.
     */
    private boolean needsToken(Request request) {
        if (request == null)
            return true;

        Headers headers = request.headers();
        if (headers == null)
            return true;

        return headers.get("NO_NEED_TOKEN") == null;
    }

    public Map<String, String> buildHeaders(Request request) {
        Map<String, String> map = new HashMap<>();
        // With both tokens set, a request whose Domain-Name is DOMAIN_HLB_APP_DEV gets the HLB
        // token and one with DOMAIN gets the general token; an HLB-domain request with an empty
        // HLB token falls back to the general token.
        if (this.needsToken(request)) {
            // For the DOMAIN_HLB_APP host the HLB token is sent. For any other host the general
            // token is sent when it is present.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getHlbToken())
                    && !TextUtils.isEmpty(request.header("Domain-Name"))
                    && request.header("Domain-Name").contains("DOMAIN_HLB_APP")) {
                map.put("Authorization", "bearer" + UserInfoManager.getInstance().getHlbToken());
            } else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getToken())) {
                map.put("Authorization", "bearer" + UserInfoManager.getInstance().getToken());
            }
        }
        map.put("platform", "Android");
        map.put("deviceChannel", "hlb_agent_app");
        map.put("deviceId", UserInfoManager.getInstance().getDeviceId());
        map.put("osType", "ANDROID");

        String version = "";
        try {
            // A failure to read the version name is printed and leaves ver out instead of failing
            // the request.
            version = CommonUtils.getVersionName(MainApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(version)) {
            map.put("ver", version);
        }
        if (!TextUtils.isEmpty("1.8.3")) {
            map.put("source", "HLBao_1.8.3");
        }
        return map;
    }


}
