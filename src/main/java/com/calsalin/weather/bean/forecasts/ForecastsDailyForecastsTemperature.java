/*
 * Gives the day's low and high as CurrentConditionsValue, so each is a whole number with its unit;
 * either is null when the answer leaves it out.
 */
package com.calsalin.weather.bean.forecasts;

import com.calsalin.weather.bean.currentconditions.CurrentConditionsValue;

/** The day's range in degrees Fahrenheit. */
public class ForecastsDailyForecastsTemperature {
    private CurrentConditionsValue minimum;
    private CurrentConditionsValue maximum;

    public CurrentConditionsValue getMinimum() {
        return minimum;
    }

    public CurrentConditionsValue getMaximum() {
        return maximum;
    }
}
