package com.calsalin.weather.bean.forecasts;

/** The day's range in degrees Fahrenheit. */
public class ForecastsDailyForecastsTemperature {
    private ForecastsDailyForecastsValue minimum;
    private ForecastsDailyForecastsValue maximum;

    public ForecastsDailyForecastsValue getMinimum() {
        return minimum;
    }

    public ForecastsDailyForecastsValue getMaximum() {
        return maximum;
    }
}
