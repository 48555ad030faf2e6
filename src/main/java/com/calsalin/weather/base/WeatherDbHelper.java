/*
 * Opens the weather database file "dap_weather.db" as one shared SQLiteOpenHelper. On the first
 * open, onCreate makes the current, daily and hourly tables, all with the same columns.
 * WeatherDbCleaner depends on these table names and on the time column.
 */
package com.calsalin.weather.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weather database: the current, daily and hourly tables keep fetched weather (the location
 * key, the answer as JSON and the time in milliseconds it was stored).
 */
public class WeatherDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_CURRENT = "current";
    public static final String TABLE_DAILY = "daily";
    public static final String TABLE_HOURLY = "hourly";
    private static WeatherDbHelper instance;
    private final Context context;

    private WeatherDbHelper(Context context) {
        // Version 1. The tables are created only when the file is first made, not on later opens.
        super(context, "dap_weather.db", null, 1);
        this.context = context;
    }

    /** One helper per application (a new one only when the application changes, as in tests). */
    public static synchronized WeatherDbHelper getInstance(Context context) {
        // Any context of the same application returns the existing helper, because the comparison
        // is against getApplicationContext().
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WeatherDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_CURRENT, TABLE_DAILY, TABLE_HOURLY}) {
            // _id increases automatically; time is compared against a millisecond cutoff by
            // WeatherDbCleaner.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " location_key TEXT, data TEXT, time INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
