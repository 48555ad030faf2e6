/*
 * Checks the plain helpers of the base package against fixed inputs: ExpressionCalculator on
 * signs, precedence and unbalanced input; WeatherDbCleaner's age cutoffs on rows inserted into the
 * app's database; and WeatherTimeUtils' unit conversions, wind rotation, day and time formatting,
 * and the task interval. Time formatting runs under a forced UTC default zone, which is restored
 * afterwards.
 */
package com.calsalin.weather.base;

import static org.junit.Assert.*;

import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zenlanor.cma.AppTestRunner;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class WeatherBaseTest {

    @Test
    public void expressionsWithNegativeOperandsAndPrecedence() {
        // Negative operands sit in parentheses, and a trailing "=" ends each expression.
        assertEquals(-5.5, ExpressionCalculator.evaluate("(-3.0)-(2.5)="), 1e-9);
        assertEquals(5.5, ExpressionCalculator.evaluate("(2.5)-(-3.0)="), 1e-9);
        // A unary minus applies to the whole group: −(5)×4/2 = −10.
        assertEquals(-10, ExpressionCalculator.evaluate("-(2+3)*4/2="), 1e-9);
        // An unbalanced parenthesis is rejected with IllegalArgumentException rather than
        // evaluated.
        assertThrows(IllegalArgumentException.class, () -> ExpressionCalculator.evaluate("(1-2="));
    }

    @Test
    public void cleanerDeletesOnlyRowsOlderThanTheDays() {
        SQLiteDatabase db = WeatherDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[]{"current", "daily", "hourly"}) {
            // Each table gets four rows aged 0, 0.5, 2 and 5 days.
            for (double days : new double[]{0, 0.5, 2, 5}) {
                ContentValues values = new ContentValues();
                values.put("time", System.currentTimeMillis() - (long) (days * 24 * 3600000L));
                db.insert(table, null, values);
            }
        }
        // A 1-day cutoff removes the 2- and 5-day rows, giving 2. A 3-day cutoff on daily removes
        // only the 5-day row, which leaves 3.
        assertEquals(2, WeatherDbCleaner.deleteOldCurrentData(db, 1));
        assertEquals(1, WeatherDbCleaner.deleteOldDailyData(db, 3));
        assertEquals(2, WeatherDbCleaner.deleteOldHourlyData(db, 1));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "daily"));
    }

    @Test
    public void unitAndTimeRules() {
        // (30−32)×5/9 = −1.11, so the result is kept to one decimal place.
        assertEquals(-1.1, WeatherTimeUtils.toCelsius(30), 1e-9);
        assertEquals(9.0, WeatherTimeUtils.toFahrenheit(5), 1e-9); // a change: no 32 added
        // Rounds to the nearest integer, and for negatives that goes downward: −3.6 becomes −4.
        assertEquals(-4, WeatherTimeUtils.roundToInt(-3.6));
        assertEquals(9, WeatherTimeUtils.convertSpeed(14));
        // Compass points lie 22.5° apart and WSW is the eleventh, 11 × 22.5 = 247.5. An unknown
        // name gives 0.
        assertEquals(247.5f, WeatherTimeUtils.getWindRotation("WSW"), 0);
        assertEquals(0f, WeatherTimeUtils.getWindRotation("calm"), 0);

        TimeZone zone = TimeZone.getDefault();
        // UTC is forced so the day boundary and clock text do not depend on the machine's zone.
        // The finally block restores it even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The two formatDay inputs lie one second apart on either side of a UTC midnight, so
            // they give consecutive days.
            assertEquals("20260801", WeatherTimeUtils.formatDay("1785628799"));
            assertEquals("20260802", WeatherTimeUtils.formatDay("1785628800"));
            assertEquals("07:30", WeatherTimeUtils.formatHourMinute("1785569400000"));
        } finally {
            TimeZone.setDefault(zone);
        }
        Context context = RuntimeEnvironment.getApplication();
        // With no last task time stored yet, the task counts as due.
        assertTrue(WeatherTimeUtils.isTaskDue(context));
        // A run 59 minutes ago is not yet due, so the interval is longer than 59 minutes.
        SharedPrefsUtils.setLastTaskTime(context, System.currentTimeMillis() - 59 * 60000);
        assertFalse(WeatherTimeUtils.isTaskDue(context));
    }
}
