/*
 * Wraps android.util.Log: info and debug lines appear only while enabled, error lines always.
 * String.valueOf writes a null message as "null".
 */
package com.calsalin.weather.base;

import android.util.Log;

/** The weather code's log. */
public final class WeatherLog {
    private static boolean enabled = true;

    private WeatherLog() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
