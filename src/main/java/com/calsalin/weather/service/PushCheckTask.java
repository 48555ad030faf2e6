/*
 * Periodic check that WeatherPushService schedules to decide which weather push to request at the
 * current time of day. When the formatted day differs from the stored last-push day, it re-arms
 * all three push flags to "0", marks a new day, and deletes expired current, daily and hourly
 * rows. It then encodes the local time as a float and, inside fixed windows between 07:00 and
 * 23:00, calls loadWeatherData for each enabled push type whose flag is still "0". It reads and
 * writes the service's package-private mCalendar, preDay and mReadableDatabase, so it relies on
 * initSqlite having opened the database.
 */
package com.calsalin.weather.service;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherDbCleaner;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.base.WeatherTimeUtils;

import java.util.Calendar;
import java.util.Date;

final class PushCheckTask implements Runnable {
    /**
     * The owning service, whose fields and loadWeatherData this task uses directly.
     */
    final WeatherPushService service;

    PushCheckTask(WeatherPushService msgService) {
        this.service = msgService;
    }

    @Override
    public final void run() {
        // Cleared on every tick, so the static flag reads false while the scheduler is still
        // running.
        WeatherPushService.isDestory = false;
        // 获取时间
        service.mCalendar.setTime(new Date(System.currentTimeMillis()));
        // hour and minute only feed the log line; the decisions below use the parsed time value.
        int hour = service.mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = service.mCalendar.get(Calendar.MINUTE);

        // Epoch seconds as a string; the time-of-day formatting below is given epoch milliseconds
        // instead.
        String tempDate = String.valueOf(System.currentTimeMillis() / 1000);
        String day = WeatherTimeUtils.formatDay(tempDate);
        // Reloaded from preferences on each run, so the stored day, not the in-memory one, decides
        // whether a new day has begun.
        service.preDay = SharedPrefsUtils.getLastPushDay(service.getApplicationContext());
        if (!service.preDay.equals(day)) {
            SharedPrefsUtils.setLastPushDay(service.getApplicationContext(),day);
            service.preDay = day;
            WeatherLog.d(WeatherPushService.TAG, "新的一天，重置push");

            // The checks below request a push only while its flag is "0", so these resets re-arm
            // all three types for the new day.
            SharedPrefsUtils.setTodayPushFlag(service.getApplicationContext(), "0");
            SharedPrefsUtils.setNextDayPushFlag(service.getApplicationContext(), "0");
            SharedPrefsUtils.setTempChangePushFlag(service.getApplicationContext(), "0");
            SharedPrefsUtils.setNewDay(service.getApplicationContext(), true);
            // Makes sure mReadableDatabase is open before the deletes; initSqlite does nothing
            // once the helper exists.
            service.initSqlite();
            long days = WeatherTimeUtils.getExpiredDays();
            if (!"".equals(service.preDay) && days > 0) {
                WeatherLog.d(WeatherPushService.TAG, "新的一天，清空前一天的数据库");
                WeatherDbCleaner.deleteOldCurrentData(service.mReadableDatabase, days);
                WeatherDbCleaner.deleteOldDailyData(service.mReadableDatabase, days);
                WeatherDbCleaner.deleteOldHourlyData(service.mReadableDatabase, days);
            }

        } else {
            SharedPrefsUtils.setNewDay(service.getApplicationContext(), false);
        }

        String timeStr = WeatherTimeUtils.formatHourMinute(String.valueOf(System.currentTimeMillis()));
        float time = 0;
        try {
            // "20:30" becomes "20.30" and then 20.3f, so minutes turn into the fractional digits;
            // a parse failure leaves time at 0, which the range check below rejects.
            time = Float.parseFloat(timeStr.replace(":", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        WeatherLog.d(WeatherPushService.TAG, "hour:" + hour + "minute:" + minute + ",needTime:" + time);

        // For example 23:05 gives 23.05 and returns, while 23:00 gives exactly 23.0 and goes on.
        if (time > 23f || time < 7f) {
            return;
        }
        // Under this encoding 7.3 means 07:30, so today's push window is 07:30 through 12:00
        // inclusive.
        if (time <= 12f && time >= 7.3) {
            WeatherLog.d(WeatherPushService.TAG, "准备Push当日天气:" + SharedPrefsUtils.isDailyPushEnabled(service.getApplicationContext()) + ",is0:" + SharedPrefsUtils.getTodayPushFlag(service.getApplicationContext()));
            if (SharedPrefsUtils.isDailyPushEnabled(service.getApplicationContext())) {
                String todayFlag = SharedPrefsUtils.getTodayPushFlag(service.getApplicationContext());
                if ("0".equals(todayFlag)) {
                    service.loadWeatherData(PushType.TODAY);
                    WeatherLog.d(WeatherPushService.TAG, "notification_去拉取 当日 天气");
                }
            }
        }
        // At exactly 12:00 both this branch and the morning one above run.
        if (time >= 12f) {

            // From 20:30 onward the next-day push is requested.
            if (time >= 20.3f) {
                WeatherLog.d(WeatherPushService.TAG, "准备Push次日天气:" + SharedPrefsUtils.isDailyPushEnabled(service.getApplicationContext()) + ",is0:" + SharedPrefsUtils.getNextDayPushFlag(service.getApplicationContext()));
                if (SharedPrefsUtils.isDailyPushEnabled(service.getApplicationContext())) {
                    String todayFlag0 = SharedPrefsUtils.getNextDayPushFlag(service.getApplicationContext());
                    if ("0".equals(todayFlag0)) {
                        service.loadWeatherData(PushType.NEXT_DAY);
                        WeatherLog.d(WeatherPushService.TAG, "notification_去拉取 明日 天气");
                    }
                }
            }

            WeatherLog.d(WeatherPushService.TAG, "push升降温:" + SharedPrefsUtils.isTempChangePushEnabled(service.getApplicationContext()) + ",is0:" + SharedPrefsUtils.getTempChangePushFlag(service.getApplicationContext()));
            if (SharedPrefsUtils.isTempChangePushEnabled(service.getApplicationContext())) {
                need1330FUtil(time);
            }
        }
    }

    //只在13:00-20:30之间push升降温
    private void need1330FUtil(float time) {
        // The upper bound is exclusive: 15:45 gives 15.45 and passes, while 20:30 gives 20.3 and
        // returns, leaving that minute to the next-day push.
        if (time < 13f || time >= 20.3f) {
            return;
        }
        String open3 = SharedPrefsUtils.getTempChangePushFlag(service.getApplicationContext());
        if ("0".equals(open3)) {
            service.loadWeatherData(PushType.TEMP_CHANGE);
            WeatherLog.d(WeatherPushService.TAG, "notification_去拉取 升降温 天气");
        }
    }
}
