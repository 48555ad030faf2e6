/*
 * Persists two long values in SharedPreferences: the last recorded elapsed realtime and the
 * accumulated used time. Each reads as 0 until first written.
 */
package app.usage;

import android.content.SharedPreferences;

public final class UsageTimePrefs {
    private static SharedPreferences prefs;

    /**
     * Must be called before any getter or setter, because each of them dereferences this static
     * field.
     */
    public static void setPrefs(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    public static void setLastSysElapsedTime(long time) {
        prefs.edit().putLong("art_last_sys_elap_time", time).apply();
    }

    public static long getLastSysElapsedTime() {
        return prefs.getLong("art_last_sys_elap_time", 0);
    }

    public static void setAppUsedTime(long time) {
        prefs.edit().putLong("art_app_used_time", time).apply();
    }

    public static long getAppUsedTime() {
        return prefs.getLong("art_app_used_time", 0);
    }
}
