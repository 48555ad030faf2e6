/*
 * Deletes rows from one of the weather tables whose time column is older than now minus the given
 * days, returning how many were removed. Without a database it deletes nothing and returns 0.
 */
package com.calsalin.weather.base;

import android.database.sqlite.SQLiteDatabase;

/** Deletes the weather rows stored more than the given number of days ago. */
public final class WeatherDbCleaner {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private WeatherDbCleaner() {
    }

    public static int deleteOldCurrentData(SQLiteDatabase db, long days) {
        return deleteOld(db, WeatherDbHelper.TABLE_CURRENT, days);
    }

    public static int deleteOldDailyData(SQLiteDatabase db, long days) {
        return deleteOld(db, WeatherDbHelper.TABLE_DAILY, days);
    }

    public static int deleteOldHourlyData(SQLiteDatabase db, long days) {
        return deleteOld(db, WeatherDbHelper.TABLE_HOURLY, days);
    }

    private static int deleteOld(SQLiteDatabase db, String table, long days) {
        if (db == null) return 0;
        // With days = 1, the cutoff is now minus 86,400,000 ms. Rows stored exactly at the cutoff
        // are kept.
        long before = System.currentTimeMillis() - days * DAY_MILLIS;
        return db.delete(table, "time < ?", new String[]{String.valueOf(before)});
    }
}
