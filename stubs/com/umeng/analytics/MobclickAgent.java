// Stand-in for the Umeng analytics service: records each reported page, event and error in EVENTS
// instead of sending it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MobclickAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        EVENTS.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        EVENTS.add("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        EVENTS.add("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add("event " + eventId + " " + new TreeMap<>(attributes));
    }

    public static void reportError(Context context, String error) {
        EVENTS.add("error " + error);
    }
}
