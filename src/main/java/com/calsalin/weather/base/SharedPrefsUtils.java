/*
 * Keeps the weather settings and push state in one private preferences file. Every write goes
 * through put, which chooses the typed editor method by the value's runtime type and applies it
 * asynchronously. Each reader supplies its own default, so a key that was never written still has
 * a defined value. A value must be read with the same type it was written with. Some setters
 * delegate to others, so a pair of differently named methods can share one key.
 */
package com.calsalin.weather.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsalin.weather.R;

/**
 * The weather settings and push state. Each value has one key, also where the code sets it under
 * one name and reads it under another (setPushTodayTomorrowWeather / isDailyPushEnabled,
 * setTodayWeatherPushed / getTodayPushFlag, ...).
 */
public final class SharedPrefsUtils {
    private static final String FILE = "dap_weather";

    private static final String KEY_DAILY_PUSH = "daily_push_enabled";
    private static final String KEY_TEMP_CHANGE_PUSH = "temp_change_push_enabled";
    private static final String KEY_TODAY_FLAG = "today_push_flag";
    private static final String KEY_NEXT_DAY_FLAG = "next_day_push_flag";
    private static final String KEY_TEMP_CHANGE_FLAG = "temp_change_push_flag";
    private static final String KEY_LOCATION_KEY = "location_key";
    private static final String KEY_NOTIFICATION_HANDLED = "notification_handled_time";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_METRIC = "metric_unit";
    private static final String KEY_STYLE = "notification_style";
    private static final String KEY_ONGOING = "ongoing";
    private static final String KEY_AUTO_CANCEL = "auto_cancel";
    private static final String KEY_CLOSED = "closed_notification";
    private static final String KEY_CANCEL_ID = "cancel_notification_id";
    private static final String KEY_SPLASH = "splash_state";
    private static final String KEY_LAST_PUSH_DAY = "last_push_day";
    private static final String KEY_NEW_DAY = "new_day";
    private static final String KEY_LAST_TASK_TIME = "last_task_time";
    private static final String KEY_SERVER = "weather_server";

    private SharedPrefsUtils() {
    }

    /**
     * Looked up again on every call; nothing is cached here.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer and Long go to their typed puts, and anything else is cast to String.
     * Another type throws ClassCastException. A null value is passed to putString, which Android
     * treats as removing the key.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, (String) value);
        // apply() updates the in-memory values at once, so a read right after sees the new value;
        // the disk write happens in the background.
        editor.apply();
    }

    // Today/tomorrow pushes switch
    public static void setPushTodayTomorrowWeather(Context context, boolean enable) {
        put(context, KEY_DAILY_PUSH, enable);
    }

    public static boolean isDailyPushEnabled(Context context) {
        // Daily pushes are on until turned off.
        return prefs(context).getBoolean(KEY_DAILY_PUSH, true);
    }

    // Temperature-change push switch
    public static void setPushElevatingTemperature(Context context, boolean enable) {
        put(context, KEY_TEMP_CHANGE_PUSH, enable);
    }

    public static boolean isTempChangePushEnabled(Context context) {
        // Temperature-change pushes are on until turned off.
        return prefs(context).getBoolean(KEY_TEMP_CHANGE_PUSH, true);
    }

    // Once-a-day flags, "0" not yet pushed today, "1" pushed
    public static void setTodayWeatherPushed(Context context, String flag) {
        // The same key as setTodayPushFlag.
        setTodayPushFlag(context, flag);
    }

    public static void setTodayPushFlag(Context context, String flag) {
        put(context, KEY_TODAY_FLAG, flag);
    }

    public static String getTodayPushFlag(Context context) {
        // Reads "0" until a flag is written.
        return prefs(context).getString(KEY_TODAY_FLAG, "0");
    }

    public static void setNextDayWeatherPushed(Context context, String flag) {
        // The same key as setNextDayPushFlag.
        setNextDayPushFlag(context, flag);
    }

    public static void setNextDayPushFlag(Context context, String flag) {
        put(context, KEY_NEXT_DAY_FLAG, flag);
    }

    public static String getNextDayPushFlag(Context context) {
        return prefs(context).getString(KEY_NEXT_DAY_FLAG, "0");
    }

    public static void setTodayTomorrowPushed(Context context, String flag) {
        // Writes the temperature-change flag, the same key as setTempChangePushFlag.
        setTempChangePushFlag(context, flag);
    }

    public static void setTempChangePushFlag(Context context, String flag) {
        put(context, KEY_TEMP_CHANGE_FLAG, flag);
    }

    public static String getTempChangePushFlag(Context context) {
        return prefs(context).getString(KEY_TEMP_CHANGE_FLAG, "0");
    }

    public static void setLastPushDay(Context context, String day) {
        put(context, KEY_LAST_PUSH_DAY, day);
    }

    public static String getLastPushDay(Context context) {
        // Reads "" when no day has been stored.
        return prefs(context).getString(KEY_LAST_PUSH_DAY, "");
    }

    public static void setNewDay(Context context, boolean newDay) {
        put(context, KEY_NEW_DAY, newDay);
    }

    /** While the splash screen shows, no push is requested. */
    public static boolean getSplashState(Context context) {
        // Reads false when never set.
        return prefs(context).getBoolean(KEY_SPLASH, false);
    }

    // Location
    public static void saveLocationKey(Context context, String key) {
        put(context, KEY_LOCATION_KEY, key);
    }

    public static void setLatitude(Context context, String latitude) {
        put(context, KEY_LATITUDE, latitude);
    }

    public static String getLatitude(Context context) {
        // Reads "" until stored; loadWeather treats an empty value as no coordinates.
        return prefs(context).getString(KEY_LATITUDE, "");
    }

    public static void setLongitude(Context context, String longitude) {
        put(context, KEY_LONGITUDE, longitude);
    }

    public static String getLongitude(Context context) {
        return prefs(context).getString(KEY_LONGITUDE, "");
    }

    // Display and notification settings
    public static boolean isMetricUnit(Context context) {
        // Metric is the default.
        return prefs(context).getBoolean(KEY_METRIC, true);
    }

    public static void setMetricUnit(Context context, boolean metric) {
        put(context, KEY_METRIC, metric);
    }

    public static int getNotificationStyle(Context context) {
        // Style 0 until another is chosen.
        return prefs(context).getInt(KEY_STYLE, 0);
    }

    public static void setNotificationStyle(Context context, int style) {
        put(context, KEY_STYLE, style);
    }

    public static boolean isOngoing(Context context) {
        return prefs(context).getBoolean(KEY_ONGOING, false);
    }

    public static void setOngoing(Context context, boolean ongoing) {
        put(context, KEY_ONGOING, ongoing);
    }

    public static boolean isAutoCancel(Context context) {
        // Auto-cancel is on by default.
        return prefs(context).getBoolean(KEY_AUTO_CANCEL, true);
    }

    public static void setAutoCancel(Context context, boolean autoCancel) {
        put(context, KEY_AUTO_CANCEL, autoCancel);
    }

    public static boolean isClosedNotification(Context context) {
        return prefs(context).getBoolean(KEY_CLOSED, false);
    }

    public static void setClosedNotification(Context context, boolean closed) {
        put(context, KEY_CLOSED, closed);
    }

    public static void setCancelNotificationId(Context context, int id) {
        put(context, KEY_CANCEL_ID, id);
    }

    /** Stores when the last notification broadcast was handled. */
    public static void markNotificationHandled(Context context) {
        // The long time is boxed to Long, so put stores it with putLong. An int here would be
        // stored with putInt, and a later getLong would then throw ClassCastException.
        put(context, KEY_NOTIFICATION_HANDLED, System.currentTimeMillis());
    }

    // Worker and weather service
    public static long getLastTaskTime(Context context) {
        // 0 means never run, which isTaskDue treats as due.
        return prefs(context).getLong(KEY_LAST_TASK_TIME, 0L);
    }

    public static void setLastTaskTime(Context context, long time) {
        put(context, KEY_LAST_TASK_TIME, time);
    }

    /** The weather service's address; the resource weather_server_url unless set. */
    public static String getWeatherServer(Context context) {
        // The resource default is read again on each call until an address is stored.
        return prefs(context).getString(KEY_SERVER, context.getString(R.string.weather_server_url));
    }

    public static void setWeatherServer(Context context, String address) {
        put(context, KEY_SERVER, address);
    }
}
