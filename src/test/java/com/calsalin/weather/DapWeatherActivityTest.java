/*
 * Drives DapWeatherActivity under Robolectric against a local WeatherServer that serves a places
 * file, with DuNativeAd fed canned ad JSON. open() stores the server address and coordinates, then
 * launches the screen with the intent a notification click carries. waitFor() pumps the main
 * looper until the screen reaches a state. The tests then read views, the list adapter's rows, the
 * ad card's parent views and log lines under the activity's TAG. The server field is stopped in
 * tearDown, and the controller field lets a test deliver a second intent to the running screen.
 */
package com.calsalin.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.view.MyHorizontalListView;
import com.duapps.ad.DuNativeAd;
import com.zenlanor.cma.AppTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import weather.server.WeatherServer;

@RunWith(AppTestRunner.class)
public class DapWeatherActivityTest {
    /**
     * Ad template for String.format: %s takes the title and %d the channelType that picks the card
     * layout. The icon is an app drawable resource URI, so it resolves with no network.
     */
    private static final String AD = "{\"title\":\"%s\",\"shortDesc\":\"d\",\"callToAction\":\"Install\",\"channelType\":%d,"
            + "\"iconUrl\":\"android.resource://com.zenlanor.cma/drawable/default_main_ad_logo\",\"imageUrl\":\"\"}";
    private final Context app = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    /**
     * Kept after open() so a test can call newIntent on the same running activity.
     */
    private ActivityController<DapWeatherActivity> controller;

    @After
    public void tearDown() {
        // Only open() with a places file creates a server, so tests that pass null leave this
        // field null.
        if (server != null)
            server.stop();
    }

    /** The screen as a notification click opens it; places null: no coordinates stored. */
    private DapWeatherActivity open(File places, String ads) throws Exception {
        // The ad entries are set before the activity is built, so any ad request made during setup
        // reads this list.
        DuNativeAd.setAdData(ads);
        if (places != null) {
            server = new WeatherServer(places);
            // start(0) lets the server choose a free port, and its result goes into the base URL
            // the client reads from the prefs.
            SharedPrefsUtils.setWeatherServer(app, "http://127.0.0.1:" + server.start(0));
            SharedPrefsUtils.setLatitude(app, "52.5");
            SharedPrefsUtils.setLongitude(app, "13.4");
        }
        // Push type "1" is the extra a notification click puts on the intent.
        controller = Robolectric.buildActivity(DapWeatherActivity.class,
                new Intent(app, DapWeatherActivity.class).putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, "1"));
        // setup() runs create, start and resume, so the first weather request is already under way
        // when this returns.
        return controller.setup().get();
    }

    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 10 ms, so posted callbacks
     * and background replies both get to run. After about 10 s the final assertTrue fails the
     * test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String message) {
        // Matches the exact message of any line logged under the activity's TAG, including lines
        // logged in earlier steps of the same test.
        return ShadowLog.getLogsForTag(DapWeatherActivity.TAG).stream().anyMatch(l -> message.equals(l.msg));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private DapWeatherActivity openLoaded() throws Exception {
        DapWeatherActivity activity = open(new File(WeatherServer.DEFAULT_DATA), "[]");
        // The loading view turns GONE only once a weather answer has been shown, so a test that
        // waits for it then sees filled views.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    private static View row(DapWeatherActivity activity, int position) {
        MyHorizontalListView list = activity.findViewById(R.id.dap_weather_layout_weather_listview);
        // getView with a null convertView builds a new row from the adapter, so a row's text can
        // be read without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsWeatherOfStoredCoordinatesThenRefreshesKnownPlace() throws Exception {
        DapWeatherActivity activity = openLoaded();
        assertEquals(View.VISIBLE, activity.cityView.getVisibility());
        assertEquals("Berlin", activity.cityView.getText().toString());
        // The served 64 °F becomes (64−32)×5/9 = 17.8, shown rounded as 18°.
        assertEquals("18°", activity.temperatureView.getText().toString()); // 64 F
        assertEquals("Partly cloudy", activity.weatherTextView.getText().toString());
        // 14 km/h shows as 9 mph, the same conversion that WeatherTimeUtils.convertSpeed(14)
        // gives.
        assertEquals("WSW 9mph", activity.windTextView.getText().toString()); // 14 km/h
        assertEquals("gusts 17mph", activity.windGustView.getText().toString());
        assertEquals("humidity 58%", activity.humidityView.getText().toString());
        assertEquals(View.GONE, activity.rainView.getVisibility());
        ListAdapter adapter = ((MyHorizontalListView) activity.findViewById(R.id.dap_weather_layout_weather_listview)).getAdapter();
        assertEquals(5, adapter.getCount());
        int[] weekdays = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday};
        // DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday, so subtracting 1 indexes this
        // array. Row 0 is labelled with today's weekday.
        assertEquals(app.getString(weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]),
                text(row(activity, 0), R.id.dap_weather_forecast_item_week_time));
        // The first day's 68/52 °F, converted and rounded: 68 gives 20 and 52 gives 11.1, so 11.
        assertEquals("20°/11°", text(row(activity, 0), R.id.dap_weather_forecast_item_temperature));
        // The first load leaves the forecast field null, so a non-null value below can only come
        // from the refresh.
        assertNull(activity.forecast);

        // A notification click while the screen is on top asks for the known place's weather again.
        controller.newIntent(new Intent(app, DapWeatherActivity.class).putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, "3"));
        // The refresh runs in the background, so the test waits until it has stored the forecast.
        waitFor(() -> activity.forecast != null);
        assertEquals(5, activity.forecast.getDailyForecasts().length);
    }

    @Test
    public void unitButtonSwitchesTheShownTemperatures() throws Exception {
        DapWeatherActivity activity = openLoaded();
        assertEquals("°C", activity.unitButton.getText().toString());
        // The click flips the stored unit preference and redraws the values, so the served 64 °F
        // now shows as is.
        activity.unitButton.performClick();
        assertFalse(SharedPrefsUtils.isMetricUnit(app));
        assertEquals("°F", activity.unitButton.getText().toString());
        assertEquals("64°", activity.temperatureView.getText().toString());
        // This is the same first day as the Celsius 20°/11°, shown in raw Fahrenheit.
        assertEquals("68°/52°", text(row(activity, 0), R.id.dap_weather_forecast_item_temperature));
        activity.unitButton.performClick();
        assertTrue(SharedPrefsUtils.isMetricUnit(app));
        assertEquals("18°", activity.temperatureView.getText().toString());
    }

    @Test
    public void emptyAnswerOrNoCoordinatesKeepLoading() throws Exception {
        // A places file holding an empty JSON array, so the server knows no location.
        File none = File.createTempFile("places", ".json");
        Files.write(none.toPath(), "[]".getBytes());
        DapWeatherActivity activity = open(none, "[]");
        // The activity logs how many locations came back. With zero, the loading view stays up and
        // the weather views stay hidden.
        waitFor(() -> logged("locations: 0"));
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.cityView.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        // Clearing only the latitude is enough for the activity to treat the coordinates as
        // missing. The earlier server stays stored and is stopped in tearDown.
        SharedPrefsUtils.setLatitude(app, "");
        DapWeatherActivity noCoordinates = open(null, "[]");
        assertEquals(View.VISIBLE, noCoordinates.loadingView.getVisibility());
        assertTrue(logged("no coordinates yet"));
    }

    @Test
    public void adCardFollowsChannelTypeAndClicksRunOnUiThread() throws Exception {
        // Three ads in the order they are handed out: an install ad (channel 4), a video ad
        // (channel 2), and a content ad (channel 5) with no icon or call-to-action.
        DapWeatherActivity activity = open(null, "[" + String.format(AD, "Install ad", 4) + "," + String.format(AD, "Video ad", 2)
                + ",{\"title\":\"Content ad\",\"channelType\":5}]");
        waitFor(() -> activity.adContainer.getVisibility() == View.VISIBLE);
        assertEquals("Install ad", activity.adTitle.getText().toString());
        assertEquals("Install", activity.ctaView.getText().toString());
        // An install ad puts the container inside installAdView, which is itself placed in adSlot.
        assertSame(activity.installAdView, activity.adContainer.getParent());
        assertSame(activity.adSlot, activity.installAdView.getParent());

        // The click runs onPreClick and onFinish; on finish the card gets the next ad, a media one.
        activity.installAdView.performClick();
        assertTrue(logged("onPreClick"));
        assertTrue(logged("onFinish"));
        // The next ad is bound asynchronously after onFinish, so the test waits for its title.
        waitFor(() -> "Video ad".equals(activity.adTitle.getText().toString()));
        // For the media ad the container goes straight back into adSlot and installAdView is
        // emptied. A stale wrapper would show up as a child count above 0.
        assertSame(activity.adSlot, activity.adContainer.getParent());
        assertEquals(0, activity.installAdView.getChildCount());
        assertEquals(View.VISIBLE, activity.mediaView.getVisibility());
        assertEquals(View.GONE, activity.mainImageView.getVisibility());
        // The media ad adds exactly one AdChoices view.
        assertEquals(1, activity.adChoicesContainer.getChildCount());

        // After the media ad, a content ad without an icon: the plain image is back, no icon.
        activity.adContainer.performClick();
        waitFor(() -> "Content ad".equals(activity.adTitle.getText().toString()));
        assertSame(activity.contentAdView, activity.adContainer.getParent());
        assertEquals(View.VISIBLE, activity.mainImageView.getVisibility());
        assertEquals(View.GONE, activity.mediaView.getVisibility());
        // The content ad has no iconUrl, so the icon view's drawable is cleared rather than left
        // over from the earlier ad.
        assertNull(activity.iconView.getDrawable());
    }

    @Test
    public void adErrorOnlyLogs() throws Exception {
        // An empty ad list ends in the logged error code, and the card never becomes visible.
        DapWeatherActivity activity = open(null, "[]");
        waitFor(() -> logged("onError : 1001"));
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void touchShowsTipAndItsDialogCancels() throws Exception {
        DapWeatherActivity activity = open(null, "[]");
        assertEquals(View.GONE, activity.tipView.getVisibility());
        // A single ACTION_DOWN at (1,1) on this layout is enough to show the tip.
        activity.findViewById(R.id.dap_weather_layout_sl).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.tipView.getVisibility());
        activity.tipView.performClick(); // no browser here: the dialog says so
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel listener runs on the main looper, so it is idled before the log line is
        // checked.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(DapWeatherActivity.TAG).stream().anyMatch(l -> l.msg.equals("User Canceled Dialog.")));
    }
}
