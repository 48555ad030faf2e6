/*
 * Exercises WeatherPushService and DapWeatherLocationsService as the app starts them, plus
 * PushCheckTask's time windows, flags, day reset and settings switches. started() pulls queued
 * start intents and runs the matching service with one of them. check() fakes the clock, lets the
 * helper record a type without fetching anything, runs one PushCheckTask, and reads the requested
 * type back by reflection. The shared server and time zone come from WeatherTestEnv and are reset
 * in tearDown.
 */
package com.calsalin.weather.service;

import static com.calsalin.weather.WeatherTestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.view.View;

import com.calsalin.weather.R;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.location.*;
import com.calsalin.weather.notification.*;
import com.zenlanor.cma.AppTestRunner;

import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import weather.server.WeatherServer;

@RunWith(AppTestRunner.class)
public class WeatherPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = server(app);
    }

    @After
    public void tearDown() {
        stop(server);
    }

    /**
     * Takes queued start intents in order and discards non-matching ones until a class matches,
     * then creates the service and delivers that intent as startId 1. The intents are consumed, so
     * a second call continues after the first match and callers must ask in start order.
     */
    private <T extends Service> ServiceController<T> started(Class<T> service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return Robolectric.buildService(service, i).create().startCommand(0, 1);
            }
        }
        throw new AssertionError(service + " not started");
    }

    @Test
    public void appStartPushesTodaysWeatherAtTheDevicesLocation() throws Exception {
        // Permission plus a last known GPS fix lets the location service store the coordinates
        // that the push chain then queries.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3);
        here.setLongitude(13.1);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // 8:00 falls inside the window that requests today's weather.
        clock(8, 0);

        ServiceController<WeatherPushService> push = started(WeatherPushService.class);
        ServiceController<DapWeatherLocationsService> location = started(DapWeatherLocationsService.class);
        assertEquals("52.3", SharedPrefsUtils.getLatitude(app));
        assertFalse("running", LocationServiceState.isDestory);

        // PushCheckTask's first run, 3 s after the service's creation, ends in notification 100
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).getNotification(100) != null);
        View view = shadowOf(manager).getNotification(100).contentView.apply(app, null);
        assertEquals("Berlin", text(view, R.id.dap_weather_notification_local_tv));
        // The served 68/52 °F converted to one decimal: 20.0 and 11.1.
        assertEquals("20.0°/11.1°", text(view, R.id.dap_weather_notification_temperature_tv));
        assertEquals("9mph", text(view, R.id.dap_weather_notification_wind_tv));
        assertEquals("Today", text(view, R.id.dap_weather_notification_info_tv));
        // The today flag is set once posted, so later checks that day do not post again.
        assertEquals("1", SharedPrefsUtils.getTodayPushFlag(app));
        push.destroy();
        location.destroy();
        // Destroying the location service sets the shared flag back.
        assertTrue(LocationServiceState.isDestory);
    }

    /** Runs one check at the clock time and answers the push type it requested ("" none). */
    private String check(WeatherPushService service, int hour, int minute) throws Exception {
        clock(hour, minute);
        WeatherNotificationHelper helper = WeatherNotificationHelper.getInstance(app);
        helper.requestForecast(""); // no coordinates: only sets the type
        // Called directly on the test thread, so the type is set by the time run returns.
        new PushCheckTask(service).run();
        // pushType is private, so reflection reads it.
        Field type = WeatherNotificationHelper.class.getDeclaredField("pushType");
        type.setAccessible(true);
        return (String) type.get(helper);
    }

    @Test
    public void windowsFlagsDayResetAndSwitches() throws Exception {
        // The service is created and destroyed at once, and this instance is then handed to each
        // PushCheckTask.
        WeatherPushService service = Robolectric.buildService(WeatherPushService.class).create().destroy().get();
        // Times as HHMM, one expected character each, with "-" meaning no type. 7:30 and 12:00
        // give "1", 13:00 and 20:29 give "2", 20:30 and 23:00 give "3", while 6:59, 7:29, 12:59
        // and 23:01 give none.
        int[] times = {659, 729, 730, 1200, 1259, 1300, 2029, 2030, 2300, 2301};
        for (int i = 0; i < times.length; i++) {
            String type = check(service, times[i] / 100, times[i] % 100);
            assertEquals("at " + times[i], "--11-2233-".substring(i, i + 1).replace("-", ""), type);
        }
        check(service, 8, 0);
        // With today's flag set, the 8:00 check requests nothing.
        SharedPrefsUtils.setTodayPushFlag(app, "1");
        assertEquals("", check(service, 8, 0));
        // a new day resets the flags and purges old weather rows
        ContentValues row = new ContentValues();
        // A daily row two days old, for the new-day purge to remove.
        row.put("time", System.currentTimeMillis() - 2 * 24 * 3600000L);
        service.mReadableDatabase.insert("daily", null, row);
        // An old last-push day makes the next check take the new-day path: flags go back to "0",
        // so type "1" is requested again, and old rows are purged.
        SharedPrefsUtils.setLastPushDay(app, "19990101");
        SharedPrefsUtils.setTempChangePushFlag(app, "1");
        assertEquals("1", check(service, 8, 0));
        assertEquals("0", SharedPrefsUtils.getTempChangePushFlag(app));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(service.mReadableDatabase, "daily"));

        DapWeatherNotification settings = DapWeatherNotification.getInstance(app);
        // With both switches off no window requests anything. Turning the temperature switch back
        // on restores type "2" at 14:00.
        settings.setPushTodayTomorrowWeather(false);
        settings.setPushElevatingTemperature(false);
        assertEquals("", check(service, 8, 0));
        assertEquals("", check(service, 14, 0));
        settings.setPushElevatingTemperature(true);
        assertEquals("2", check(service, 14, 0));
    }
}
