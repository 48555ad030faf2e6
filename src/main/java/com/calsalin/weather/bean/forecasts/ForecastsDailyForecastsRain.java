/*
 * Holds a rain amount as a double with its unit string, so fractions of a millimetre survive,
 * unlike in CurrentConditionsValue.
 */
package com.calsalin.weather.bean.forecasts;

/** The day's rain in mm. */
public class ForecastsDailyForecastsRain {
    private double value;
    private String unit;

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
