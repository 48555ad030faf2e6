/*
 * Final step of the notification chain: handles the loaded forecast and decides, from the helper's
 * pushType, whether to show a notification and what to record. Type "2" compares today's and
 * tomorrow's daily forecasts and shows only if a temperature-change message results; type "3"
 * needs at least one daily entry; type "1" always shows; any other type shows nothing. pushMessage
 * on the helper is written here before showNotification runs, because showNotification reads it to
 * choose the layout text and to decide whether to post. Each shown type marks itself pushed in
 * preferences and reports to stats.
 */
package com.calsalin.weather.notification;

import android.text.TextUtils;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecasts;

import stats.StatsReporter;

final class ForecastCallback implements com.calsalin.weather.request.ForecastCallback {
    final ConditionsCallback parent;
    final CurrentCondition condition;

    ForecastCallback(ConditionsCallback parent, CurrentCondition condition) {
        this.parent = parent;
        this.condition = condition;
    }

    @Override
    public final void onForecastLoaded(Object result) {
        // The result must be a Forecast or null; a null forecast ends the chain silently.
        Forecast forecast = (Forecast) result;
        if (forecast != null) {
            if ("2".equals(parent.notificationHelper.pushType)) {
                //设置升降温提醒
                if (forecast != null) {
                    ForecastsDailyForecasts[] dailyForecastArray = forecast.getDailyForecasts();
                    if (dailyForecastArray != null) {
                        //第一个是今天最小，最大的，第二个是明天的最小，最大的
                        ForecastsDailyForecasts todyaForecast = dailyForecastArray[0];
                        // Expects at least two daily entries, today at index 0 and tomorrow at
                        // index 1.
                        ForecastsDailyForecasts nextForecast = dailyForecastArray[1];
                        // Besides returning the message, this also sets the helper's
                        // temperatureDelta, which showNotification displays for style 1.
                        String needStr = parent.notificationHelper.buildTemperatureMessage(todyaForecast, nextForecast);
                        if (!TextUtils.isEmpty(needStr)) {
                            parent.notificationHelper.pushMessage = needStr;
                            WeatherLog.log(WeatherNotificationHelper.TAG, "notification_升降温已经推送_lift:" + needStr);
                            parent.notificationHelper.showNotification(parent.location, condition, forecast);
                        } else {
                            WeatherLog.log(WeatherNotificationHelper.TAG, "不需要升降温推送");
                            // "-1" marks that no change notification is needed; showNotification
                            // skips posting when it sees this value.
                            parent.notificationHelper.pushMessage = "-1";
                        }
                        // Recorded as pushed and reported whether or not a message was produced,
                        // with the message (possibly empty) as the stats value.
                        SharedPrefsUtils.setTodayTomorrowPushed(parent.notificationHelper.context, "1");
                        StatsReporter.report(parent.notificationHelper.context, "2", needStr);
                    }
                }
            } else {
                // Clearing pushMessage matters because the helper is a singleton: a "-1" left over
                // from an earlier type "2" run would make showNotification skip posting.
                parent.notificationHelper.pushMessage = "";
                if ("3".equals(parent.notificationHelper.pushType)) {
                    //第二天天气推送
                    if (forecast != null && forecast.getDailyForecasts().length > 0) {
                        WeatherLog.log(WeatherNotificationHelper.TAG, "notification_第二天天气通知已经推送");
                        SharedPrefsUtils.setNextDayWeatherPushed(parent.notificationHelper.context, "1");
                        StatsReporter.report(parent.notificationHelper.context, "3");
                        parent.notificationHelper.showNotification(parent.location, condition, forecast);
                    }
                } else if ("1".equals(parent.notificationHelper.pushType)) {
                    WeatherLog.log(WeatherNotificationHelper.TAG, "notification_当日天气通知已经推送");
                    SharedPrefsUtils.setTodayWeatherPushed(parent.notificationHelper.context, "1");
                    StatsReporter.report(parent.notificationHelper.context, "1");
                    parent.notificationHelper.showNotification(parent.location, condition, forecast);
                }
            }
        }
    }
}
