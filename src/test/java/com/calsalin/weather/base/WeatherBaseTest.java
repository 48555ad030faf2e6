package com.calsalin.weather.base;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zenlanor.cma.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(AppTestRunner.class)
public class WeatherBaseTest {

    @Test
    public void expressionCalculatorHandlesNegativeOperandsAndPrecedence() {
        assertEquals(-5.5, ExpressionCalculator.evaluate("(-3.0)-(2.5)="), 1e-9);
        assertEquals(5.5, ExpressionCalculator.evaluate("(2.5)-(-3.0)="), 1e-9);
        assertEquals(14, ExpressionCalculator.evaluate("2+3*4"), 1e-9);
        assertEquals(10, ExpressionCalculator.evaluate("(2+3)*4/2="), 1e-9);
        assertEquals(-1, ExpressionCalculator.evaluate("-(-1)*-1="), 1e-9);
        try {
            ExpressionCalculator.evaluate("(1-2=");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cleanerDeletesOnlyRowsOlderThanTheDays() {
        SQLiteDatabase db = WeatherDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        for (String table : new String[]{"current", "daily", "hourly"}) {
            for (long age : new long[]{0, day / 2, 2 * day, 5 * day}) {
                ContentValues values = new ContentValues();
                values.put("location_key", "k");
                values.put("time", now - age);
                db.insert(table, null, values);
            }
        }
        assertEquals(2, WeatherDbCleaner.deleteOldCurrentData(db, 1));
        assertEquals(1, WeatherDbCleaner.deleteOldDailyData(db, 3));
        assertEquals(2, WeatherDbCleaner.deleteOldHourlyData(db, 1));
        assertEquals(2, count(db, "current"));
        assertEquals(3, count(db, "daily"));
    }

    private static long count(SQLiteDatabase db, String table) {
        return android.database.DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void unitRules() {
        assertEquals(20.0, WeatherTimeUtils.toCelsius(68), 1e-9);
        assertEquals(-1.1, WeatherTimeUtils.toCelsius(30), 1e-9);
        // a change of 5 Celsius degrees is 9 Fahrenheit degrees, not 41 °F
        assertEquals(9.0, WeatherTimeUtils.toFahrenheit(5), 1e-9);
        assertEquals(4, WeatherTimeUtils.roundToInt(3.5));
        assertEquals(-4, WeatherTimeUtils.roundToInt(-3.6));
        assertEquals(9, WeatherTimeUtils.convertSpeed(14));
        assertEquals(1.3, WeatherTimeUtils.roundRainfall(1.26), 1e-9);
        assertEquals(0f, WeatherTimeUtils.getWindRotation("N"), 0);
        assertEquals(247.5f, WeatherTimeUtils.getWindRotation("WSW"), 0);
        assertEquals(0f, WeatherTimeUtils.getWindRotation("calm"), 0);
    }

    @Test
    public void timeRules() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("20260801", WeatherTimeUtils.formatDay("1785628799"));
            assertEquals("20260802", WeatherTimeUtils.formatDay("1785628800"));
            assertEquals("07:30", WeatherTimeUtils.formatHourMinute("1785569400000"));
            assertEquals("08/01 07:30", WeatherTimeUtils.formatTime("1785569400"));
        } finally {
            TimeZone.setDefault(zone);
        }

        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(WeatherTimeUtils.isTaskDue(context));
        SharedPrefsUtils.setLastTaskTime(context, System.currentTimeMillis() - 59 * 60 * 1000);
        assertFalse(WeatherTimeUtils.isTaskDue(context));
        SharedPrefsUtils.setLastTaskTime(context, System.currentTimeMillis() - 60 * 60 * 1000);
        assertTrue(WeatherTimeUtils.isTaskDue(context));
    }
}
