/*
 * Background service that owns a single-thread scheduler running PushCheckTask, first after 3
 * seconds and then every mMsgTime seconds, plus a readable handle to the weather database that the
 * task uses. onCreate sets up the calendar, opens the database and starts the scheduler;
 * onStartCommand may start the TaskRunner and restarts the scheduler if it was shut down.
 * loadWeatherData turns a PushType into a forecast request code for WeatherNotificationHelper,
 * unless the stored splash state is true. onDestroy sets the static isDestory flag and stops the
 * scheduler.
 */
package com.calsalin.weather.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherDbHelper;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.base.WeatherTimeUtils;
import com.calsalin.weather.notification.WeatherNotificationHelper;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WeatherPushService extends Service {
    static final String TAG = WeatherPushService.class.getSimpleName();
    /**
     * Set true in onDestroy and cleared again by onStartCommand and by each PushCheckTask run.
     */
    public static boolean isDestory = false;
    Calendar mCalendar;
    SQLiteDatabase mReadableDatabase;
    /**
     * Starts empty; PushCheckTask replaces it with the stored last-push day on every run.
     */
    String preDay = "";
    /**
     * Read once when the service object is built and used as the schedule period in seconds.
     */
    private long mMsgTime = WeatherTimeUtils.getMsgInterval();

    private WeatherDbHelper mWeatherDataSQLite;

    private ScheduledExecutorService mExecutor;
    private boolean isAllowPush = true;


    @Override
    public void onCreate() {
        WeatherLog.d(TAG, "启动了MsgService_oncreate");
        mCalendar = Calendar.getInstance();
        initSqlite();
        initExecutor();
        super.onCreate();
    }

    /**
     * Does nothing once the helper is obtained; an exception is only printed, leaving the fields
     * as they were.
     */
    final void initSqlite() {
        if (mWeatherDataSQLite == null) {
            try {
                mWeatherDataSQLite = WeatherDbHelper.getInstance(getApplicationContext());
                mReadableDatabase = mWeatherDataSQLite.getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initExecutor() {
        // Shutting down any existing scheduler first keeps only one PushCheckTask schedule alive.
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        // On a single thread the runs never overlap; a slow run delays the next one.
        mExecutor.scheduleAtFixedRate(new PushCheckTask(this), 3, mMsgTime, TimeUnit.SECONDS);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WeatherLog.d(TAG, "启动了MsgService");
        // The TaskRunner is started only when isTaskDue reports it is due.
        if (WeatherTimeUtils.isTaskDue(getApplicationContext())) {
            worker.TaskRunner.getInstance(getApplicationContext()).start();
        }
        isDestory = false;
        // Rebuilds the scheduler when onDestroy has shut it down or it was never created.
        if (mExecutor == null || mExecutor.isShutdown()) {
            initExecutor();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void loadWeatherData(int pushType) {
        boolean splashState = SharedPrefsUtils.getSplashState(getApplicationContext());
        if (!splashState) {
            // Request codes: "1" for today, "3" for the next day, "2" for temperature change; any
            // other pushType is ignored.
            if (pushType == PushType.TODAY) {
                pushTodayWeather();
            } else if (pushType == PushType.NEXT_DAY) {
                pushNextDayWeather();
            } else if (pushType == PushType.TEMP_CHANGE) {
                pushLiftWeather();
            }
        }
    }

    /*天气请求的是明日的*/
    private void pushNextDayWeather() {
        WeatherLog.d(TAG, "notification_pushNextDayWeather");
        WeatherNotificationHelper.getInstance(getApplicationContext()).requestForecast("3");
    }

    /*天气请求的是当日*/
    private void pushTodayWeather() {
        WeatherLog.d(TAG, "notification_pushTodayWeather");
        WeatherNotificationHelper.getInstance(getApplicationContext()).requestForecast("1");
    }

    private void pushLiftWeather() {
        WeatherLog.d(TAG, "notification_pushLiftWeather");
        WeatherNotificationHelper.getInstance(getApplicationContext()).requestForecast("2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
        if (mExecutor != null || !mExecutor.isShutdown()) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
