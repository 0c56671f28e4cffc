/*
 * logInfo and logDebug take a tag and message; both bodies are empty, so calls do nothing.
 */
package com.dormetix.baobao.utiles;

public class Logger {
    /***------------------------------------业务逻辑日志------------------------------------***/
    public static void logInfo(String TAG, String msg) {
    }

    public static void logDebug(String TAG, String msg) {
    }
}
