/*
 * Shared helpers for the notification and push tests. server() starts the weather server and
 * clears two notification singletons, so each test's getInstance builds them against its own
 * application. stop() shuts the server down and restores the time zone that clock() replaces.
 * await() pumps the main looper until a condition holds, and clock() fakes the local time through
 * the default time zone.
 */
package com.calsalin.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.calsalin.weather.base.SharedPrefsUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

import weather.server.WeatherServer;

public final class WeatherTestEnv {
    /**
     * Captured when the class loads, before any clock() call, so stop() can put back the real
     * default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    /** Starts the stand-in on a free port for the client; drops singletons of an earlier test's app. */
    public static WeatherServer server(Context context) throws Exception {
        WeatherServer server = new WeatherServer(new File(WeatherServer.DEFAULT_DATA));
        SharedPrefsUtils.setWeatherServer(context, "http://127.0.0.1:" + server.start(0));
        // Each class keeps a static field named "instance". Nulling it by reflection makes the
        // next getInstance create a new object instead of reusing the previous test's.
        for (String name : new String[]{"WeatherNotificationHelper", "DapWeatherNotification"}) {
            Field field = Class.forName("com.calsalin.weather.notification." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        return server;
    }

    public static void stop(WeatherServer server) {
        server.stop();
        TimeZone.setDefault(ZONE);
    }

    /**
     * Up to 1000 rounds of idle plus a 10 ms sleep, so background work can finish. The test fails
     * with "timed out" otherwise.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Shifts the default time zone so that the local clock now reads hour:minute:30. */
    public static void clock(int hour, int minute) {
        long day = 24 * 3600000L;
        // The offset is the wanted time of day minus the current UTC time of day, taken modulo one
        // day. Example: at 10:00:00 UTC with a target of 08:00:30, 28 830 000 − 36 000 000 = −7
        // 170 000, and floorMod gives 79 230 000.
        long offset = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis(), day);
        // Offsets past half a day become negative, keeping them within ±12 h, so 79 230 000
        // becomes −7 170 000, about UTC−1:59:30. The 30 s keeps the faked minute from rolling over
        // during a test.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    public static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
