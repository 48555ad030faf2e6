/*
 * Tests the theme push path against a ThemeServer that serves stubs/themeserver/data on a free
 * port. A broadcast, a ThemePushManager.push call or a ThemeFetchTask run fetches a theme's detail
 * JSON. The tests expect that JSON stored in preferences under "theme_prefix" plus the id, and a
 * notification tagged ThemePushManager.TAG with that id. setUp starts the server and a Launcher
 * before every test, and tearDown stops the server. The helpers read the notification and the
 * stored detail back, and waitFor moves the main looper's clock until a condition holds.
 */
package com.zenlanor.cma.ads.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.zenlanor.cma.AppTestRunner;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.util.PreferenceUtils;
import com.zenlanor.elegant.data.ThemeDatabase;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import themeserver.ThemeServer;

@RunWith(AppTestRunner.class)
public class ThemePushTest {
    private Application app;
    private ThemeServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ThemeServer(new File("stubs/themeserver/data"), 0);
        base = server.baseUrl();
        // Every test runs with a Launcher already taken through setup before any push is sent.
        Robolectric.buildActivity(Launcher.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The id 1001 matches the notification id and the preference key that the helpers look up. The
     * paths are appended to base, so each one must begin with '/'.
     */
    private ThemePushInfo theme(String detail, String icon) {
        ThemePushInfo theme = new ThemePushInfo();
        theme.id = 1001;
        theme.title = "Aurora";
        theme.detailUrl = base + detail;
        theme.iconUrl = base + icon;
        theme.bannerUrl = base + "/images/aurora_banner.png";
        return theme;
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with this tag and id 1001 has been posted, which the
        // negative tests rely on.
        return shadowOf(nm).getNotification(ThemePushManager.TAG, 1001);
    }

    private String stored() {
        // Returns null until a detail has been stored for theme 1001.
        return app.getSharedPreferences(PreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).getString("theme_prefix1001", null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of at most 400 rounds advances looper time by 250 ms and sleeps 20 ms for the
        // network threads, so the limit is 100 s simulated and 8 s real. A condition still false
        // afterwards fails the final assertTrue.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pushBroadcastStoresThe320PackageAndPostsIconAndBanner() throws Exception {
        app.sendBroadcast(new Intent(ThemePushManager.ACTION_THEME_PUSH).setPackage(app.getPackageName())
                .putExtra(ThemePushManager.EXTRA_ID, 1001).putExtra(ThemePushManager.EXTRA_TITLE, "Aurora")
                .putExtra(ThemePushManager.EXTRA_DETAIL_URL, base + "/detail/1001.json")
                .putExtra(ThemePushManager.EXTRA_ICON_URL, base + "/images/aurora_icon.png")
                .putExtra(ThemePushManager.EXTRA_BANNER_URL, base + "/images/aurora_banner.png"));
        // The test waits only for the notification; the stored detail is read after it appears.
        waitFor(() -> notification() != null);

        JSONObject detail = new JSONObject(stored());
        assertEquals("/packages/aurora_320.apk", detail.getString("url"));
        // 2621440 bytes is 2.5 × 1024 × 1024, which is why the formatted size is "2.5 MB".
        assertEquals(2621440L, detail.getLong("size"));
        assertEquals("2.5 MB", detail.getString("sizeStr"));
        Notification n = notification();
        assertEquals("Aurora", n.extras.getString(Notification.EXTRA_TITLE));
        // The large icon is expected 40 px wide and the banner picture 360 px wide.
        assertEquals(40, n.getLargeIcon().getBitmap().getWidth());
        assertEquals(360, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void failedIconFallsBackToBundledIconWithoutBanner() throws Exception {
        ThemePushInfo[] heard = new ThemePushInfo[1];
        ThemePushInfo theme = theme("/detail/1001.json", "/images/missing.png");
        // The lambda cannot assign a local variable, so the callback writes into a one-element
        // array that waitFor polls.
        ThemePushManager.push(app, theme, t -> heard[0] = t);
        waitFor(() -> heard[0] != null);

        assertSame(theme, heard[0]);
        // The icon must be a bitmap that Robolectric records as decoded from this bundled resource
        // id. That shows the fallback replaced the icon URL that failed to load.
        assertEquals(2130837946, shadowOf(theme.icon).getCreatedFromResId());
        assertNull(theme.banner);
        assertNull(notification().extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void storedThemeAndNon200EndWithoutNotification() throws Exception {
        // run() is called on the test thread, so the fetch finishes before the next line; the 5 s
        // of looper time then runs anything it posted. A 404 detail must leave nothing stored and
        // post nothing.
        new ThemeFetchTask(theme("/detail/404.json", "/images/aurora_icon.png"), app, null).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(stored());
        assertNull(notification());

        // Inserts a themes row for the theme's package, and try-with-resources closes the database
        // afterwards. With that row present, even the valid detail must end with nothing stored
        // and no notification.
        try (ThemeDatabase db = new ThemeDatabase(app)) {
            db.getWritableDatabase().execSQL(
                    "INSERT INTO themes (package_name) VALUES (?)", new Object[] {"com.zenlanor.theme.aurora"});
        }
        new ThemeFetchTask(theme("/detail/1001.json", "/images/aurora_icon.png"), app, null).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(stored());
        assertNull(notification());
    }
}
