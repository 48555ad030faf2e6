/*
 * Drives the weather-notification flow and renders its result. requestForecast stores the push
 * type and, when a saved latitude and longitude exist, starts an asynchronous location lookup.
 * loadConditions then continues the chain through ConditionsCallback and ForecastCallback to
 * showNotification. Steps share state through package-private fields of this singleton: pushType
 * is set at the start, while pushMessage and temperatureDelta are set via buildTemperatureMessage
 * and ForecastCallback. showNotification reads all three to pick the layout, text and whether to
 * post. The remaining methods collapse the status bar or cancel posted notifications.
 */
package com.calsalin.weather.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.calsalin.weather.DapWeatherActivity;
import com.calsalin.weather.R;
import com.calsalin.weather.base.ExpressionCalculator;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherDbHelper;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.base.WeatherTimeUtils;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.currentconditions.CurrentConditionsWind;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecasts;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecastsDay;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecastsTemperature;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.reciver.HandleBroadCastReciver;

import java.lang.reflect.Method;

import com.calsalin.weather.request.WeatherDataManager;
import stats.StatsKeys;
import stats.StatsReporter;

public class WeatherNotificationHelper {
    /**
     * Also used as the log tag by ForecastCallback.
     */
    static final String TAG = WeatherNotificationHelper.class.getSimpleName();
    private static WeatherNotificationHelper instance;
    public static String notificationServiceName = "notification";

    private WeatherNotificationHelper(Context context) {
        this.context = context;
        try {
            // A failure here is only printed and leaves database null.
            database = WeatherDbHelper.getInstance(this.context).getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronizes on DapWeatherNotification.class, so both singletons share one lock; later calls
     * ignore their context argument.
     */
    public static WeatherNotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DapWeatherNotification.class) {
                if (instance == null) {
                    instance = new WeatherNotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so the callbacks can reach resources, preferences and the data manager
     * through the helper.
     */
    Context context;
    private SQLiteDatabase database;
    private boolean active = false;

    /**
     * Replaced on each showNotification call; the newest views are what gets posted.
     */
    RemoteViews remoteViews;
    /**
     * 升降温提醒文字，"-1"表示不需要推送
     */
    String pushMessage = "";
    /**
     * Set only by requestForecast; "1", "2" and "3" are the values handled by ForecastCallback and
     * showNotification.
     */
    String pushType = "";


    public void requestForecast(String pushType) {
        // Stored before the request so every later step of the chain sees this type.
        this.pushType = pushType;
        String latitude = SharedPrefsUtils.getLatitude(context);
        String longitude = SharedPrefsUtils.getLongitude(context);
        WeatherLog.log(TAG, "latitude:" + latitude);
        WeatherLog.log(TAG, "longitude:" + longitude);

        // Without both saved coordinates nothing is requested and no notification follows.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                WeatherDataManager.getInstance(context).requestLocations(latitude, longitude, new LocationCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other request steps, a failure here is also reported to stats under
                // the error key.
                StatsReporter.report(context, StatsKeys.ERROR, e.getMessage());
            }
        }
    }

    /**
     * 根据城市key获取当前天气
     */
    void loadConditions(Location location, String cityKey) {
        try {
            // The location and city key travel with the callback so the forecast request and the
            // notification can use them.
            WeatherDataManager.getInstance(context).requestCurrentConditions(cityKey, new ConditionsCallback(this, cityKey, location));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String dummyTitle = "DUMMY_TITLE";
    /**
     * Whole-degree size of the last change found by buildTemperatureMessage, truncated from the
     * Celsius difference; 0 when no message was built.
     */
    int temperatureDelta = 0;

    /**
     * 比较今天和明天的最高、最低温度，生成升降温提醒文字
     */
    final String buildTemperatureMessage(ForecastsDailyForecasts todyaForecast, ForecastsDailyForecasts nextForecast) {
        // Converts all four values to Celsius, rounds each day-to-day difference and compares its
        // absolute value with 4. The maxima are checked first, the minima only if the maxima
        // changed less than 4, and a final check overrides both when each changed by 4 or more.
        // Returns an empty string when neither reaches 4 or either forecast is null.
        String needStr = "";
        // Reset before any return so a delta from an earlier call never reaches showNotification.
        temperatureDelta = 0;
        if (todyaForecast == null || nextForecast == null) {
            return needStr;
        }
        try {
            //今天的最大值
            double maxToday = WeatherTimeUtils.toCelsius(todyaForecast.getTemperature().getMaximum().getValue());
            //今天的最小值
            double minToday = WeatherTimeUtils.toCelsius(todyaForecast.getTemperature().getMinimum().getValue());
            //明天的最大值
            double maxNextDay = WeatherTimeUtils.toCelsius(nextForecast.getTemperature().getMaximum().getValue());
            //明天的最小值
            double minNextDay = WeatherTimeUtils.toCelsius(nextForecast.getTemperature().getMinimum().getValue());

            // The operands are parenthesized so a negative temperature stays one operand in the
            // expression, e.g. "(-2.0)-(3.0)=".
            double resultMax = ExpressionCalculator.evaluate("(" + maxNextDay + ")-(" + maxToday + ")=");
            int needMax = WeatherTimeUtils.roundToInt(resultMax);
            double resultMin = ExpressionCalculator.evaluate("(" + minNextDay + ")-(" + minToday + ")=");
            int needMin = WeatherTimeUtils.roundToInt(resultMin);
            // Thresholds use magnitudes only; the direction is decided below by comparing the raw
            // values.
            needMax = Math.abs(needMax);
            needMin = Math.abs(needMin);
            WeatherLog.log(TAG, "结果:" + String.valueOf(needMax) + ",today:" + maxToday + minToday + ",nextday:" + maxNextDay + minNextDay + ",needMin:" + String.valueOf(needMin));
            WeatherLog.log(TAG, "needMax:" + needMax + ",needMin:" + needMin);
            //判断，是最大值升温提醒，还是最小值

            if (needMax >= 4) {
                if (maxNextDay > maxToday) {
                    WeatherLog.log(TAG, "升温了");
                    needStr = String.format(context.getString(R.string.weather_msg_up_one), convertTemperature(Math.abs(maxNextDay - maxToday)));
                    temperatureDelta = (int) Math.abs(maxNextDay - maxToday);
                } else if (maxNextDay < maxToday) {
                    WeatherLog.log(TAG, "降温了");
                    needStr = String.format(context.getString(R.string.weather_msg_down_one), convertTemperature(Math.abs(maxNextDay - maxToday)));
                    temperatureDelta = (int) Math.abs(maxNextDay - maxToday);
                }
            } else if (needMin >= 4) {
                if (minNextDay > minToday) {
                    WeatherLog.log(TAG, "升温了");
                    needStr = String.format(context.getString(R.string.weather_msg_up_one), convertTemperature(Math.abs(minNextDay - minToday)));
                    temperatureDelta = (int) Math.abs(minNextDay - minToday);
                } else if (minNextDay < minToday) {
                    WeatherLog.log(TAG, "降温了");
                    needStr = String.format(context.getString(R.string.weather_msg_down_one), convertTemperature(Math.abs(minNextDay - minToday)));
                    temperatureDelta = (int) Math.abs(minNextDay - minToday);
                }
            }
            // When both maxima and minima move by 4 or more, this overrides the earlier choice.
            // Same direction uses the maxima difference; opposite directions give the mixed
            // message. Example: today 20/10, tomorrow 25/5 gives 5 and 5 with max up and min down,
            // so the mixed message with delta 5.
            if (needMax >= 4 && needMin >= 4) {
                if (maxNextDay > maxToday && minNextDay > minToday) {//两个都升了，就是升温了
                    WeatherLog.log(TAG, "升温了");
                    needStr = String.format(context.getString(R.string.weather_msg_up_one), convertTemperature(Math.abs(maxNextDay - maxToday)));
                    temperatureDelta = (int) Math.abs(maxNextDay - maxToday);
                } else if (minNextDay < minToday && maxNextDay < maxToday) {//两个都降了，就是降温了
                    WeatherLog.log(TAG, "降温了");
                    needStr = String.format(context.getString(R.string.weather_msg_down_one), convertTemperature(Math.abs(maxNextDay - maxToday)));
                    temperatureDelta = (int) Math.abs(maxNextDay - maxToday);
                } else {//否则就是极端天气
                    WeatherLog.log(TAG, "极端天气");
                    temperatureDelta = (int) Math.abs(maxNextDay - maxToday);
                    needStr = context.getString(R.string.weather_msg_down_up);
                }
            }
            WeatherLog.log(TAG, "needStr:" + needStr);
        } catch (Exception e) {
            // Any failure, such as a missing temperature part, returns whatever message was built
            // before it, usually empty.
            e.printStackTrace();
        }
        return needStr;
    }

    private double convertTemperature(double orignal) {
        double newValueDouble;
        // The difference is shown in Fahrenheit only when the metric preference is off.
        if (!SharedPrefsUtils.isMetricUnit(context)) {
            newValueDouble = WeatherTimeUtils.toFahrenheit(orignal);
        } else {
            newValueDouble = orignal;
        }
        return newValueDouble;
    }

    /**
     * 显示天气通知栏
     */
    void showNotification(Location location, CurrentCondition condition, Forecast forecast) {
        // Builds fresh RemoteViews, fills in the location, current condition and forecast, sets
        // the temperature-change area from pushMessage and temperatureDelta, then posts under id
        // 100 and broadcasts, unless pushMessage is "-1".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.nofication_icon);

        int style = SharedPrefsUtils.getNotificationStyle(context);
        int layoutId;
        // Style 1 uses the white layout for types "3" and "1" and dark_3 otherwise; any other
        // style uses the dark layout.
        if (style == 1) {
            if ("3".equals(pushType) || "1".equals(pushType)) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.dap_weather_notification_white);
                layoutId = R.layout.dap_weather_notification_white;
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.dap_weather_notification_dark_3);
                layoutId = R.layout.dap_weather_notification_dark_3;
            }
        } else {
            // 自定义的 RemoteViews
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.dap_weather_notification_dark);
            layoutId = R.layout.dap_weather_notification_dark;
        }

        builder.setContent(remoteViews);

        Intent intent = new Intent(context, HandleBroadCastReciver.class);
        intent.setAction("com.calsalin.weather.broadcast");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, pushType);
        WeatherLog.log(TAG, "isPushNextDayWeather:" + pushType);
        // 监听通知栏
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        remoteViews.setOnClickPendingIntent(layoutId, pendingIntent);

        // 赋值
        if (location != null) {

            String name = location.getLocalizedName();
            // Prefers the localized name and falls back to the English name; if both are empty the
            // text keeps the layout's default.
            if (!TextUtils.isEmpty(name)) {
                remoteViews.setTextViewText(R.id.dap_weather_notification_local_tv, name);
            } else {
                name = location.getEnglishName();
                if (!TextUtils.isEmpty(name)) {
                    remoteViews.setTextViewText(R.id.dap_weather_notification_local_tv, name);
                }
            }

        }


        if (condition != null) {
            String cloudy = condition.getWeatherText();
            if (!TextUtils.isEmpty(cloudy)) {

                remoteViews.setTextViewText(R.id.dap_weather_notification_cloudy_tv, cloudy);
            }
            int code = condition.getWeatherIcon();
            // An icon code of 0 is treated as missing, and the layout's icon is left unchanged.
            if (code != 0) {
                Bitmap image = WeatherTimeUtils.loadWeatherIcon(context, code);
                if (image != null)
                    remoteViews.setImageViewBitmap(R.id.dap_weather_notification_icon_iv, image);
            }

            int lastUpdate = condition.getEpochTime();
            // An epoch time of 0 is treated as missing.
            if (lastUpdate != 0) {
                String lastUpdateDate = WeatherTimeUtils.formatTime(String.valueOf(lastUpdate));
                remoteViews.setTextViewText(R.id.dap_weather_notification_date_desc_tv, lastUpdateDate);
            }

            CurrentConditionsWind wind = condition.getWind();
            if (wind != null) {
                // Once wind is present, its speed, metric value and direction are all expected to
                // be non-null.
                int windV = wind.getSpeed().getMetric().getValue();
                remoteViews.setTextViewText(R.id.dap_weather_notification_wind_tv, WeatherTimeUtils.convertSpeed(windV) + "mph");

                String windDirection = wind.getDirection().getEnglish();


                Resources res = context.getResources();

                int id = R.drawable.wind_n;
                BitmapDrawable bmpDraw = (BitmapDrawable) res.getDrawable(id);
                Bitmap bmp = bmpDraw.getBitmap();
                Matrix matrix = new Matrix();
                // The north-pointing arrow bitmap is rotated by the angle derived from the
                // direction text, with filtering on.
                matrix.setRotate(WeatherTimeUtils.getWindRotation(windDirection));
                Bitmap windBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                remoteViews.setImageViewBitmap(R.id.dap_weather_notification_temperature_iv, windBitmap);

            }


        }


        ForecastsDailyForecasts dailyForecast = null;
        if (forecast != null) {
            ForecastsDailyForecasts[] forecasts = forecast.getDailyForecasts();
            if (forecasts.length > 0) {
                // Type "3" with at least two entries shows tomorrow and replaces the
                // current-conditions icon with tomorrow's day icon; otherwise today's entry is
                // shown.
                if ("3".equals(pushType) && forecasts.length > 1) {
                    dailyForecast = forecasts[1];
                    remoteViews.setTextViewText(R.id.dap_weather_notification_info_tv, context.getResources().getString(R.string.weather_notifaction_info_next_day));
                    //第二天天气图标是第二天的天气图标
                    Bitmap bitmap = WeatherTimeUtils.loadWeatherIcon(context, dailyForecast.getDay().getIcon());
                    if (bitmap != null)
                        remoteViews.setImageViewBitmap(R.id.dap_weather_notification_icon_iv, bitmap);
                } else {
                    dailyForecast = forecasts[0];
                    remoteViews.setTextViewText(R.id.dap_weather_notification_info_tv, context.getResources().getString(R.string.weather_notifaction_info));
                }
                if (dailyForecast != null) {
                    ForecastsDailyForecastsTemperature temperature = dailyForecast.getTemperature();
                    if (temperature != null) {
                        String max;
                        String min;
                        // Raw forecast values are shown unconverted when the metric preference is
                        // off, and passed through toCelsius when it is on.
                        if (!SharedPrefsUtils.isMetricUnit(context)) {//只有美制显示华氏体
                            max = String.valueOf(temperature.getMaximum().getValue());
                            min = String.valueOf(temperature.getMinimum().getValue());
                        } else {
                            max = String.valueOf(WeatherTimeUtils.toCelsius(temperature.getMaximum().getValue()));
                            min = String.valueOf(WeatherTimeUtils.toCelsius(temperature.getMinimum().getValue()));
                        }
                        String temp = max + "°/" + min + "°";

                        remoteViews.setTextViewText(R.id.dap_weather_notification_temperature_tv, temp);
                    }
                    ForecastsDailyForecastsDay day = dailyForecast.getDay();
                    if (day != null) {
                        // 降雨量
                        remoteViews.setTextViewText(R.id.dap_weather_notification_rain_tv, WeatherTimeUtils.roundRainfall(day.getRain().getValue()) + "mm");
                    }
                }

            }
        }

        // The change area applies only to type "2" with a message. Style 1 shows just the number
        // of degrees, and only when the delta is positive. Other styles show the message text and
        // hide the custom area; otherwise the custom area is shown and the text hidden.
        if (!TextUtils.isEmpty(pushMessage) && "2".equals(pushType)) {//是否推送升降温
            if (style == 1) {
                if (temperatureDelta > 0) {
                    if (SharedPrefsUtils.isMetricUnit(context)) {
                        remoteViews.setTextViewText(R.id.dap_weather_notification_updown_temperature_tv, String.valueOf(temperatureDelta) + "°");//中央小TextView
                    } else {
                        // Converted only for display; temperatureDelta itself stays in Celsius.
                        remoteViews.setTextViewText(R.id.dap_weather_notification_updown_temperature_tv, String.valueOf(WeatherTimeUtils.toFahrenheit(temperatureDelta)) + "°");//中央小TextView
                    }
                }
            } else {
                remoteViews.setTextViewText(R.id.dap_weather_notification_two_text_tv, pushMessage);
                remoteViews.setViewVisibility(R.id.dap_weather_notification_two_customer_rl, View.GONE);
                remoteViews.setViewVisibility(R.id.dap_weather_notification_two_text_ll, View.VISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.dap_weather_notification_two_customer_rl, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.dap_weather_notification_two_text_ll, View.GONE);
        }

        // "-1" means no change was big enough, so nothing is posted or broadcast.
        if (!"-1".equals(pushMessage)) {

            // Creates the settings singleton with this context if it does not exist yet, before
            // its static listener is checked.
            DapWeatherNotification.getInstance(context);
            if (DapWeatherNotification.clickListener != null) {

                if (!TextUtils.isEmpty(pushType)) {
                    try {
                        Integer.parseInt(pushType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else
                WeatherLog.log(TAG, "weatherlistener onShow is null");


            builder.setOngoing(SharedPrefsUtils.isOngoing(context));
            builder.setPriority(Notification.PRIORITY_MAX);
            NotificationManager locNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The seconds-based id is saved and broadcast, but the notification itself always uses
            // id 100, so each post replaces the previous one.
            int cancelId = (int) (System.currentTimeMillis() / 1000L);
            SharedPrefsUtils.setCancelNotificationId(context, cancelId);
            Notification locNotification = builder.build();

            //是否清除通知栏
            if (!SharedPrefsUtils.isOngoing(context)) {
                if (SharedPrefsUtils.isAutoCancel(context)) {
                    locNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
            }
            // Id 100 is the same id cancelIfPackageMismatch cancels.
            locNotificationMgr.notify(100, locNotification);
            WeatherLog.log(TAG, "发送广播");
            // Uses the same action as the click intent and carries the saved cancel id, this
            // package name and the push type.
            Intent i = new Intent("com.calsalin.weather.broadcast");
            i.putExtra("cancel", cancelId);
            i.putExtra("notification_pkg", context.getPackageName());
            i.putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, pushType);
            context.sendBroadcast(i);
        }
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            // Reflection on the status bar service: Jelly Bean and older use collapse, newer
            // versions collapsePanels. Any failure, such as a missing method, is printed and
            // ignored.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> c = statusBarService.getClass();
            Method method = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                method = c.getMethod("collapse");
            } else {
                method = c.getMethod("collapsePanels");
            }
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 包名不相同就进行下关闭
     */
    public final void cancelIfPackageMismatch(String intentPkg) {
        NotificationManager locNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // intentPkg must be non-null because equals is called on it before the empty check.
        boolean same = intentPkg.equals(context.getPackageName());
        WeatherLog.log(TAG, "包名是不是相同:" + same);
        // Only a non-empty package name different from this app's cancels id 100; an empty name
        // leaves it posted.
        if (!TextUtils.isEmpty(intentPkg) && !intentPkg.equals(context.getPackageName())) {
            WeatherLog.log(TAG, "包名不相同关闭通知栏:intentPkg:" + intentPkg + ",my:" + context.getPackageName());
            locNotificationMgr.cancel(100);
        }
    }

    /**
     * 是否关闭通知栏
     */
    public final void cancelAllIfRequested(boolean cancel) {
        if (cancel) {
            NotificationManager locNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only id 100.
            locNotificationMgr.cancelAll();
        }
    }
}
