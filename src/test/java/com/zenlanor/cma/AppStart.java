/*
 * Two JUnit tests boot the app under Robolectric with native graphics and save a PNG of one screen
 * each. start() opens the weather screen through its broadcast, backed by a local WeatherServer,
 * and home() registers nine launchable apps and renders the Launcher. Each test polls the main
 * looper in bounded loops until its content has settled, then passes the activity to shot(), which
 * draws the decor view into a bitmap and writes target/<name>.png. Nothing is asserted, so a
 * screen that never settles still produces a picture once the loop caps run out.
 */
package com.zenlanor.cma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.Launcher;
import com.calsalin.weather.DapWeatherActivity;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.duapps.ad.DuNativeAd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import weather.server.WeatherServer;

/**
 * The app's start command (README): Robolectric, the host here, starts the manifest's Application,
 * then the screens, and a screenshot of each is written to target/. Asserts nothing.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Prints which Application class Robolectric created from the manifest, so the console
        // shows what the run actually started.
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName());
        // The weather screen: weather service stand-in on a free loopback port, stored coordinates,
        // the DU ad stand-in's data file.
        WeatherServer weatherServer = new WeatherServer(new File(WeatherServer.DEFAULT_DATA));
        // start(0) binds any free port and returns it. That port builds the base URL stored in
        // preferences, so the server has to be running before the screen asks for data.
        SharedPrefsUtils.setWeatherServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + weatherServer.start(0));
        SharedPrefsUtils.setLatitude(RuntimeEnvironment.getApplication(), "52.5");
        SharedPrefsUtils.setLongitude(RuntimeEnvironment.getApplication(), "13.4");
        // The ad data is read as UTF-8 from a path relative to the working directory; if the file
        // is missing, the test throws here before any screen opens.
        DuNativeAd.setAdData(new String(Files.readAllBytes(new File("stubs/com/duapps/ad/native_ads.json").toPath()), "UTF-8"));
        // Opened as a notification click opens it: the weather broadcast's receiver starts the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.calsalin.weather.broadcast")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, "1"));
        // Draining the main looper delivers the broadcast, and the receiver then records its
        // startActivity. Without this step getNextStartedActivity() would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Building the activity from the recorded intent keeps the extras the receiver set.
        // setup() then runs create, start, resume and the first layout.
        Activity weather = Robolectric.buildActivity(DapWeatherActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ImageView adIcon = weather.findViewById(R.id.dap_weather_ad_icon_iv);
        // The loop stops once the loading view is hidden and the ad icon has a drawable, or after
        // 100 rounds: at most 25 s of looper time and 2 s of real sleep. The sleeps give
        // background threads real time to reach the server.
        for (int i = 0; i < 100 && (weather.findViewById(R.id.dap_weather_layout_load_iv).isShown() || adIcon.getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the images' fade-in
        shot(weather, "weather");
        weatherServer.stop();
    }

    @Test
    public void home() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launchable = new IntentFilter(Intent.ACTION_MAIN);
        launchable.addCategory(Intent.CATEGORY_LAUNCHER);
        // Each name becomes a package com.example.<lowercase name> with a Main activity, labelled
        // by the name and given a MAIN/LAUNCHER filter, so the launcher's query for launchable
        // apps finds all nine.
        for (String name : new String[] {"Camera", "Clock", "Contacts", "Gallery", "Mail", "Maps", "Music", "Phone", "Settings"}) {
            ComponentName app = new ComponentName("com.example." + name.toLowerCase(), "com.example.Main");
            PackageInfo info = new PackageInfo();
            info.packageName = app.getPackageName();
            pm.installPackage(info);
            pm.addActivityIfNotPresent(app).nonLocalizedLabel = name;
            pm.addIntentFilterForActivity(app, launchable);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // idle() runs only the tasks already due and does not advance the clock, so the loader
        // thread is given up to 500 × 10 ms of real time.
        for (int i = 0; i < 500 && !launcher.isLoaderFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) { // the banner ad's images: Picasso hands them over on a 200 ms delay
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(20);
        }
        shot(launcher, "home");
    }

    /**
     * The bitmap takes the decor view's laid-out size, so the activity must already have had a
     * layout pass; a zero width or height makes createBitmap throw. The target/ directory must
     * exist, or FileOutputStream throws.
     */
    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
