/*
 * Static logging shortcuts. debug and log both go to Logger.logDebug; logInfo goes to
 * Logger.logInfo.
 */
package com.dormetix.limabase.utils;

import com.dormetix.baobao.utiles.Logger;

/** Writes through the app's Logger. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void debug(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.logInfo(tag, msg);
    }
}
