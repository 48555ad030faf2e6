/*
 * Exposes the notification settings as a process-wide singleton. Setters write straight to
 * SharedPrefsUtils and getters read from there, so values persist and are shared with
 * WeatherNotificationHelper, which reads the same preferences when it builds and posts a
 * notification. Closing the notification also cancels the app's posted notifications at once,
 * before the choice is stored.
 */
package com.calsalin.weather.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherDbHelper;

public class DapWeatherNotification {
    /**
     * Created once by getInstance and kept for the life of the process, together with the first
     * Context it was given.
     */
    private static DapWeatherNotification instance;

    private DapWeatherNotification(Context context) {
        this.context = context;
        try {
            // A failure here is only printed and leaves database null.
            database = WeatherDbHelper.getInstance(this.context).getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked creation under the class lock; calls after the first ignore their context
     * argument.
     */
    public static DapWeatherNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (DapWeatherNotification.class) {
                if (instance == null) {
                    instance = new DapWeatherNotification(context);
                }
            }
        }
        return instance;
    }


    private boolean pushEnabled = false;
    /**
     * Both push options start enabled until their setters are called.
     */
    private boolean pushElevatingTemperature = true;
    private boolean pushTodayTomorrowWeather = true;
    private Context context;
    private SQLiteDatabase database;

    /**
     * 开启推送升降温提醒
     */
    public void setPushElevatingTemperature(boolean enable) {
        pushElevatingTemperature = enable;
        SharedPrefsUtils.setPushElevatingTemperature(context, pushElevatingTemperature);
    }

    /**
     * 开启当日/第二天提醒
     */
    public void setPushTodayTomorrowWeather(boolean enable) {
        pushTodayTomorrowWeather = enable;
        SharedPrefsUtils.setPushTodayTomorrowWeather(context, pushTodayTomorrowWeather);
    }

    /**
     * ongoing状态
     */
    public boolean isOngoing() {
        // showNotification reads the same preference to make the notification ongoing and to
        // decide whether auto-cancel applies.
        return SharedPrefsUtils.isOngoing(context);
    }

    public void setOngoing(boolean ongoing) {
        SharedPrefsUtils.setOngoing(context, ongoing);
    }

    /**
     * autoCancel状态
     */
    public boolean isAutoCancel() {
        // Auto-cancel only takes effect in showNotification when the ongoing preference is off.
        return SharedPrefsUtils.isAutoCancel(context);
    }

    public void setAutoCancel(boolean autoCancel) {
        SharedPrefsUtils.setAutoCancel(context, autoCancel);
    }

    /**
     * 设置监听
     */
    public static NotificationClickListener clickListener;

    /**
     * Stored in a static field, so one listener is shared by every caller; showNotification only
     * checks whether it is null.
     */
    public void setNotificationClickListener(NotificationClickListener notificationClickListener) {
        DapWeatherNotification.clickListener = notificationClickListener;
    }

    /**
     * 是否关闭通知栏
     */
    public void setClosedNotification(boolean cancel) {
        // Cancelling happens only when cancel is true; the flag is saved in both cases.
        WeatherNotificationHelper.getInstance(context).cancelAllIfRequested(cancel);
        SharedPrefsUtils.setClosedNotification(context, cancel);
    }

    public boolean isClosedNotification() {
        return SharedPrefsUtils.isClosedNotification(context);
    }

    /**
     * 通知栏样式
     */
    public void setNotificationStyle(int style) {
        // Style 1 selects the white or dark_3 layouts in showNotification; any other value uses
        // the default dark layout.
        SharedPrefsUtils.setNotificationStyle(context, style);
    }
}
