/*
 * Static helpers for the weather code. Conversions to one decimal use Math.round(x * 10) / 10.
 * Other helpers map a compass point to a rotation and an icon code to a drawable, and format dates
 * in the US locale with the default time zone. It also holds the interval constants and the
 * task-due check, which reads the last run time from SharedPrefsUtils.
 */
package com.calsalin.weather.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calsalin.weather.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Units, times and icons of the weather code. The weather service gives temperatures in Fahrenheit,
 * wind speeds in km/h and rain in mm.
 */
public final class WeatherTimeUtils {
    /** Seconds between two push checks of WeatherPushService. */
    private static final long MSG_INTERVAL_SECONDS = 10 * 60;
    /** The worker (TaskRunner) runs at most once in this time. */
    private static final long TASK_INTERVAL_MILLIS = 60 * 60 * 1000L;
    /** Weather rows older than this many days are purged. */
    private static final long EXPIRED_DAYS = 1;

    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private WeatherTimeUtils() {
    }

    /** Fahrenheit to Celsius, to one decimal. */
    public static double toCelsius(double fahrenheit) {
        // Multiplying by 50/9 gives tenths of a degree: 75 °F gives 43 * 50 / 9 ≈ 238.9, rounded
        // to 239, which is 23.9 °C.
        return Math.round((fahrenheit - 32) * 50 / 9) / 10.0;
    }

    /** A temperature change in Celsius degrees to Fahrenheit degrees (no offset), to one decimal. */
    public static double toFahrenheit(double celsiusChange) {
        // A change of 5 °C gives 5 * 18 = 90 tenths, which is 9.0 °F.
        return Math.round(celsiusChange * 18) / 10.0;
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /** km/h to mph, rounded. */
    public static int convertSpeed(int kmh) {
        // Divides by the kilometres in a mile: 100 km/h ≈ 62.14, so 62.
        return (int) Math.round(kmh / 1.609344);
    }

    /** mm to one decimal. */
    public static double roundRainfall(double mm) {
        // 1.26 mm gives 12.6, rounded to 13, which is 1.3.
        return Math.round(mm * 10) / 10.0;
    }

    /** Clockwise degrees from north of a compass point such as "NNE"; 0 when unknown. */
    public static float getWindRotation(String direction) {
        // Sixteen points 22.5 degrees apart: "ENE" has index 3 and gives 67.5. Case is ignored,
        // and a null direction matches nothing.
        for (int i = 0; i < COMPASS.length; i++) {
            if (COMPASS[i].equalsIgnoreCase(direction)) {
                return i * 22.5f;
            }
        }
        return 0f;
    }

    /** The icon of a weather service icon code: sun, cloud, rain or snow. */
    public static Bitmap loadWeatherIcon(Context context, int code) {
        int id;
        // The ranges are tested in order and the first match wins. For example, 30 gives the sun,
        // 26 rain, 44 snow and 7 the cloud; any code of 5 or less, negatives included, gives the
        // sun.
        if (code <= 5 || code == 30 || (code >= 33 && code <= 37)) {
            id = R.drawable.weather_icon_sun;
        } else if ((code >= 19 && code <= 29 && code != 26) || code == 31 || code >= 43) {
            id = R.drawable.weather_icon_snow;
        } else if ((code >= 12 && code <= 18) || code == 26 || (code >= 39 && code <= 42)) {
            id = R.drawable.weather_icon_rain;
        } else {
            id = R.drawable.weather_icon_cloud;
        }
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** "MM/dd HH:mm" of a time in seconds since the epoch. */
    public static String formatTime(String seconds) {
        // The argument is a number string in seconds; a null or non-numeric string makes parseLong
        // throw NumberFormatException.
        return format("MM/dd HH:mm", Long.parseLong(seconds) * 1000);
    }

    /** "yyyyMMdd" of a time in seconds since the epoch. */
    public static String formatDay(String seconds) {
        return format("yyyyMMdd", Long.parseLong(seconds) * 1000);
    }

    /** "HH:mm" of a time in milliseconds since the epoch. */
    public static String formatHourMinute(String millis) {
        // Takes milliseconds, unlike formatTime and formatDay.
        return format("HH:mm", Long.parseLong(millis));
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static long getMsgInterval() {
        return MSG_INTERVAL_SECONDS;
    }

    public static long getExpiredDays() {
        return EXPIRED_DAYS;
    }

    /** Whether the worker's last run is an interval ago, or it never ran. */
    public static boolean isTaskDue(Context context) {
        long last = SharedPrefsUtils.getLastTaskTime(context);
        long now = System.currentTimeMillis();
        // A stored time later than now, as after the clock is set back, counts as due, and so does
        // the default of 0. Otherwise a full hour must have passed.
        return last > now || now - last >= TASK_INTERVAL_MILLIS;
    }
}
