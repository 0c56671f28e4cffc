package com.dormetix.limabase.utils;

import com.dormetix.baobao.utiles.Logger;

/** Writes through the app's Logger. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }
}
