/*
 * Static gate in front of logcat for the framework's HTTP lines.
 */
package com.dormetix.limabase.http.log;

import android.util.Log;

import androidx.annotation.Nullable;

/** The framework's HTTP log; nothing is written at level NONE. */
public final class HttpLogger {
    /**
     * Volatile because provideClient sets it while interceptors on OkHttp threads read it.
     */
    private static volatile LogLevel level = LogLevel.ALL;

    private HttpLogger() {
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void record(@Nullable Object message) {
        if (level != LogLevel.NONE) {
            // A null message is logged as the text null.
            Log.d("HttpLogger", String.valueOf(message));
        }
    }

    public enum LogLevel {
        NONE, ALL
    }
}
