/*
 * Covers the notification side: WeatherNotificationHelper's temperature-change text, the full
 * request-to-notification chain at stored coordinates, the dismissal broadcast, and
 * WeatherDataManager's forecast trimming. setUp starts the server and resets the singletons before
 * taking the helper, so every test talks to its own server. push() clears the flag the chain sets
 * when it finishes and waits for it, then reads notification id 100 from the shadow
 * NotificationManager. Settings on DapWeatherNotification pick the layout, the flags, and whether
 * anything is posted.
 */
package com.calsalin.weather.notification;

import static com.calsalin.weather.WeatherTestEnv.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calsalin.weather.DapWeatherActivity;
import com.calsalin.weather.R;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.bean.forecasts.*;
import com.calsalin.weather.request.WeatherDataManager;
import com.duapps.ad.stats.ToolStatsCore;
import com.google.gson.Gson;
import com.zenlanor.cma.AppTestRunner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import weather.server.WeatherServer;

@RunWith(AppTestRunner.class)
public class WeatherNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    private WeatherNotificationHelper helper;

    @Before
    public void setUp() throws Exception {
        server = server(app);
        helper = WeatherNotificationHelper.getInstance(app);
    }

    @After
    public void tearDown() {
        stop(server);
    }

    /**
     * Gson reads the unquoted keys leniently. Today is fixed at 68/50 °F and tomorrow takes the
     * given values, so each case is a difference in Fahrenheit.
     */
    private String change(int maxF, int minF) {
        String json = "{temperature:{maximum:{value:%d},minimum:{value:%d}}}";
        Gson gson = new Gson();
        return helper.buildTemperatureMessage(gson.fromJson(String.format(json, 68, 50), ForecastsDailyForecasts.class),
                gson.fromJson(String.format(json, maxF, minF), ForecastsDailyForecasts.class));
    }

    @Test
    public void temperatureMessageBranches() {
        // Max 77 vs 68 is +9 °F, which is 5 °C, and min +2 °F is below the threshold. The message
        // reports the larger rise, and temperatureDelta keeps the 5.
        assertEquals("Warmer tomorrow: up 5°", change(77, 52));
        assertEquals(5, helper.temperatureDelta);
        // A max drop of 9 °F gives a 5° fall. Below, the min falling 50→41 gives the same text.
        assertEquals("Colder tomorrow: down 5°", change(59, 50));
        assertEquals("Colder tomorrow: down 5°", change(68, 41));
        // Max down 9 °F with min up 9 °F is a mixed change, which uses the separate resource
        // string.
        assertEquals(app.getString(R.string.weather_msg_down_up), change(59, 59));
        // +7 °F is 3.9 °C, which rounds to 4, the smallest change that still gets a message.
        assertEquals("Warmer tomorrow: up 4°", change(75, 50));
        // +4 °F and +5 °F are 2.2 and 2.8 °C, both under 4, so no message.
        assertEquals("", change(72, 55));
        SharedPrefsUtils.setMetricUnit(app, false);
        // With imperial units the same +9 °F is reported as 9° and not converted.
        assertEquals("Warmer tomorrow: up 9°", change(77, 52));
    }

    /** Runs the chain at the coordinates until it sets its flag, and answers notification 100. */
    private Notification push(String lat, String lon, String type) throws Exception {
        SharedPrefsUtils.setLatitude(app, lat);
        SharedPrefsUtils.setLongitude(app, lon);
        SharedPrefsUtils.setTempChangePushFlag(app, "0");
        SharedPrefsUtils.setNextDayPushFlag(app, "0");
        helper.requestForecast(type);
        await(() -> "1".equals("2".equals(type) ? SharedPrefsUtils.getTempChangePushFlag(app) : SharedPrefsUtils.getNextDayPushFlag(app)));
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
    }

    @Test
    public void chainPostsNotificationsAsTheSettingsSay() throws Exception {
        DapWeatherNotification settings = DapWeatherNotification.getInstance(app);
        // The forecast served for these coordinates changes less than the threshold, so id 100 is
        // never posted.
        assertNull("change under 4 degrees", push("40.4", "-3.7", "2"));

        // setOngoing(true) with the default style gives the dark layout and FLAG_ONGOING_EVENT.
        settings.setOngoing(true);
        Notification change = push("52.3", "13.1", "2");
        assertEquals(R.layout.dap_weather_notification_dark, change.contentView.getLayoutId());
        // apply() inflates the RemoteViews into real views, so their text can be read.
        View view = change.contentView.apply(app, null);
        assertEquals("Colder tomorrow: down 5°", text(view, R.id.dap_weather_notification_two_text_tv));
        assertEquals(View.GONE, view.findViewById(R.id.dap_weather_notification_two_customer_rl).getVisibility());
        assertTrue((change.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        settings.setOngoing(false);
        // Style 1 picks the white layout. Without ongoing, AUTO_CANCEL is the only flag set.
        settings.setNotificationStyle(1);
        Notification tomorrow = push("52.3", "13.1", "3");
        assertEquals(R.layout.dap_weather_notification_white, tomorrow.contentView.getLayoutId());
        view = tomorrow.contentView.apply(app, null);
        assertEquals("Tomorrow", text(view, R.id.dap_weather_notification_info_tv));
        assertEquals("15.0°/10.0°", text(view, R.id.dap_weather_notification_temperature_tv));
        assertEquals("4.2mm", text(view, R.id.dap_weather_notification_rain_tv));
        assertEquals(Notification.FLAG_AUTO_CANCEL, tomorrow.flags);

        // a click reaches the receiver, which reports it and opens the weather screen
        tomorrow.contentIntent.send();
        // The PendingIntent goes through a broadcast receiver, so the started activity shows up
        // only after the looper runs.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(DapWeatherActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("3", screen.getStringExtra(DapWeatherActivity.EXTRA_PUSH_TYPE));
        // The receiver records a stats event whose content holds the "tnc" key.
        assertTrue(ToolStatsCore.getInstance(app).getEvents().stream().anyMatch(e -> e.content.contains("\"tnc\"")));

        SharedPrefsUtils.setMetricUnit(app, false);
        view = push("52.3", "13.1", "2").contentView.apply(app, null);
        assertEquals("9.0°", text(view, R.id.dap_weather_notification_updown_temperature_tv)); // a 5 °C change

        // Closing notifications cancels id 100 at once, without any new request.
        settings.setClosedNotification(true);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100));
    }

    @Test
    public void dismissalCancelsAnotherPackagesNotificationAndRestartsServices() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        while (shadowOf(app).getNextStartedService() != null) ;
        // Marks the location service as stopped so the receiver has something to restart.
        com.calsalin.weather.location.LocationServiceState.isDestory = true; // destroyed
        for (String pkg : new String[]{app.getPackageName(), "other.launcher"}) {
            manager.notify(100, new Notification());
            // The broadcast carries a cancel extra of 7 and a package name. The assertion shows id
            // 100 survives when the package is this app's own and is cancelled for any other
            // package.
            app.sendBroadcast(new Intent("com.calsalin.weather.broadcast").putExtra("cancel", 7).putExtra("notification_pkg", pkg));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pkg, pkg.equals(app.getPackageName()), shadowOf(manager).getNotification(100) != null);
        }
        // Dismissal opens no screen. It starts the push service and then the location service, in
        // that order.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("WeatherPushService"));
        assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("DapWeatherLocationsService"));
    }

    @Test
    public void clientCutsForecastToTheDaysAndAnswersNullForAnUnknownKey() throws Exception {
        // A one-slot holder the callback can write. Setting it to `this` first separates "no
        // answer yet" from a null answer.
        Object[] answer = new Object[1];
        // Each entry is "key days expectedCount". The known key is cut to at most the days asked,
        // and the unknown key answers null, which counts as 0.
        for (String request : new String[]{"p1003 10 4", "p1003 2 2", "nowhere 10 0"}) {
            String[] r = request.split(" ");
            answer[0] = this;
            WeatherDataManager.getInstance(app).requestForecast(r[0], r[1], result -> answer[0] = result);
            await(() -> answer[0] != this);
            assertEquals(request, Integer.parseInt(r[2]), answer[0] == null ? 0 : ((Forecast) answer[0]).getDailyForecasts().length);
        }
        answer[0] = this;
        // Current conditions for an unknown key also answer null instead of failing.
        WeatherDataManager.getInstance(app).requestCurrentConditions("nowhere", result -> answer[0] = result);
        await(() -> answer[0] != this);
        assertNull(answer[0]);
    }
}
