/*
 * HTTP client for the weather service, held as one instance per application. Each public request
 * builds a path from URL-encoded parts and calls fetch. fetch reads the server setting on the
 * caller's thread, then on the single worker thread downloads with get, parses with Gson and, for
 * conditions and forecasts, inserts the raw JSON through store. The answer is posted back through
 * mainHandler. With one worker thread, requests run one at a time in the order they were made.
 */
package com.calsalin.weather.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherDbHelper;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.locations.Location;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stats.StatsKeys;
import stats.StatsReporter;

/**
 * The weather client. Each request is fetched over HTTP from the weather service (its address is the
 * setting SharedPrefsUtils.getWeatherServer) on a worker thread, parsed into the beans, and answered
 * on the main thread; a failed request answers null. Conditions and forecasts are also kept in the
 * weather database with their time, where WeatherDbCleaner purges them by age.
 */
public class WeatherDataManager {
    private static final String TAG = "WeatherDataManager";
    private static WeatherDataManager instance;

    private final Context context;
    /**
     * Bound to the main looper, so every answer reaches its callback on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread serializes the requests, so a slow request delays every request
     * queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    private WeatherDataManager(Context context) {
        this.context = context;
    }

    /** One client per application (a new one only when the application changes, as in tests). */
    public static synchronized WeatherDataManager getInstance(Context context) {
        // Compared by identity: a different application context replaces the client, and the new
        // client has its own worker thread.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Holding the application context keeps a short-lived activity from being retained by
            // the long-lived instance.
            instance = new WeatherDataManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The places nearest to the coordinates, nearest first: a list of Location. */
    public void requestLocations(String latitude, String longitude, ListCallback callback) {
        // Both coordinates are URL-encoded, e.g. latitude "51.5" and longitude "-0.12" give
        // /locations?lat=51.5&lon=-0.12.
        String path = "/locations?lat=" + encode(latitude) + "&lon=" + encode(longitude);
        // The null table means location answers are never written to the database.
        fetch(path, Location[].class, null, null, result -> callback.onListLoaded(asList(result)));
    }

    /** The current conditions of the place with this key: a list of CurrentCondition. */
    public void requestCurrentConditions(String key, ListCallback callback) {
        // Stored in the "current" table under the place's key.
        fetch("/currentconditions/" + encode(key), CurrentCondition[].class, "current", key,
                result -> callback.onListLoaded(asList(result)));
    }

    /** The daily forecast of the place with this key for the given number of days: a Forecast. */
    public void requestForecast(String key, String days, ForecastCallback callback) {
        // The day count comes first in the path, e.g. days "5" and key "abc" give
        // /forecasts/daily/5/abc; the answer is stored in the "daily" table.
        fetch("/forecasts/daily/" + encode(days) + "/" + encode(key), Forecast.class, "daily", key,
                callback::onForecastLoaded);
    }

    /**
     * Lets fetch deliver either a list, through asList, or a single object to the matching
     * callback type.
     */
    private interface Answer<T> {
        void deliver(T result);
    }

    private <T> void fetch(String path, Class<T> type, String table, String key, Answer<T> answer) {
        // Read on the calling thread, so changing the server setting later does not affect a
        // request already queued.
        String server = SharedPrefsUtils.getWeatherServer(context);
        executor.execute(() -> {
            // Stays null when the download or the parsing fails; a failure in store comes after
            // the assignment, so the parsed result is still delivered.
            T result = null;
            try {
                String json = get(server + path);
                // Gson returns null for an empty body, so storing is skipped and the callback
                // hears null.
                result = gson.fromJson(json, type);
                if (table != null && result != null) {
                    // The raw JSON text is stored, not the parsed objects.
                    store(table, key, json);
                }
            } catch (Exception e) {
                WeatherLog.e(TAG, "request " + path + " failed: " + e.getMessage());
                // The same message goes to the stats report as to the log, and getMessage may be
                // null for some exceptions.
                StatsReporter.report(context, StatsKeys.ERROR, e.getMessage());
            }
            // The lambda posted below needs an effectively final copy of result.
            T delivered = result;
            mainHandler.post(() -> answer.deliver(delivered));
        });
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Ten seconds each for connecting and for reading; a timeout throws and ends as a null
        // answer.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getResponseCode sends the request; any code but 200, other 2xx codes included,
            // counts as a failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies up to 4096 bytes at a time until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 only once all bytes are in, so a multibyte
                // character split across two buffers stays intact.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs after success and failure alike, so the connection is always released.
            connection.disconnect();
        }
    }

    private void store(String table, String key, String json) {
        ContentValues values = new ContentValues();
        values.put("location_key", key);
        values.put("data", json);
        // Insertion time in milliseconds, the age by which WeatherDbCleaner purges rows.
        values.put("time", System.currentTimeMillis());
        // Called on the worker thread, so the database write stays off the main thread.
        WeatherDbHelper.getInstance(context).getWritableDatabase().insert(table, null, values);
    }

    private static java.util.List asList(Object[] array) {
        // A null array passes through, so the list callback hears null on failure; Arrays.asList
        // gives a fixed-size view of the array.
        return array == null ? null : Arrays.asList(array);
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always available in Java, so returning the raw value happens only when
            // encode throws for another reason.
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return value;
        }
    }
}
