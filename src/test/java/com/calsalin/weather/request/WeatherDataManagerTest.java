package com.calsalin.weather.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.locations.Location;
import com.zenlanor.cma.AppTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import weather.server.WeatherServer;

@RunWith(AppTestRunner.class)
public class WeatherDataManagerTest {
    private WeatherServer server;
    private WeatherDataManager client;

    @Before
    public void setUp() throws Exception {
        server = new WeatherServer(new File(WeatherServer.DEFAULT_DATA));
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.setWeatherServer(context, "http://127.0.0.1:" + server.start(0));
        client = WeatherDataManager.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T> T await(AtomicReference<T> answer, boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done[0]);
        return answer.get();
    }

    private List list(boolean conditions, String arg) throws InterruptedException {
        AtomicReference<List> answer = new AtomicReference<>();
        boolean[] done = {false};
        ListCallback callback = list -> { answer.set(list); done[0] = true; };
        if (conditions) client.requestCurrentConditions(arg, callback);
        else client.requestLocations("52.3", arg, callback);
        return await(answer, done);
    }

    private Forecast forecast(String key, String days) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        boolean[] done = {false};
        client.requestForecast(key, days, obj -> { answer.set(obj); done[0] = true; });
        return (Forecast) await(answer, done);
    }

    @Test
    public void locationsThenConditionsThenForecast() throws Exception {
        Location location = (Location) list(false, "13.1").get(0);
        assertEquals("Berlin", location.getLocalizedName());

        CurrentCondition condition = (CurrentCondition) list(true, location.getKey()).get(0);
        assertEquals("Partly cloudy", condition.getWeatherText());
        assertEquals(14, condition.getWind().getSpeed().getMetric().getValue());
        assertEquals("WSW", condition.getWind().getDirection().getEnglish());
        assertEquals(64, condition.getTemperature().getImperial().getValue());

        Forecast forecast = forecast(location.getKey(), "10");
        assertEquals(5, forecast.getDailyForecasts().length);
        assertEquals(59, forecast.getDailyForecasts()[1].getTemperature().getMaximum().getValue());
        assertEquals(4.2, forecast.getDailyForecasts()[1].getDay().getRain().getValue(), 0.001);
        assertEquals(2, forecast("p1001", "2").getDailyForecasts().length);
    }

    @Test
    public void unknownKeyAnswersNull() throws Exception {
        assertNull(list(true, "nowhere"));
        assertNull(forecast("nowhere", "10"));
    }
}
