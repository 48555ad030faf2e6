/*
 * Pairs an integer reading with its unit string; ForecastsDailyForecastsTemperature reuses it for
 * a day's minimum and maximum as well.
 */
package com.calsalin.weather.bean.currentconditions;

/** A value with its unit, as the weather service answers it (temperatures, wind speeds). */
public class CurrentConditionsValue {
    private int value;
    private String unit;

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
