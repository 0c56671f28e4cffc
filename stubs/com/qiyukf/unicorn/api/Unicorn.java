// Stand-in for the Qiyu customer-service chat service: no chat opens; each request is recorded in
// REQUESTS and the current user is kept.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Unicorn {
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader loader) {
        REQUESTS.add("init " + appKey);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        REQUESTS.add("open " + title + ": " + source + (userInfo != null ? " user " + userInfo.userId : ""));
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        REQUESTS.add("user " + (info != null ? info.userId : null));
        return true;
    }
}
