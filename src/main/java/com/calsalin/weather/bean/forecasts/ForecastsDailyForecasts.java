/*
 * One day of the forecast, made of its start time, its temperature range and its daytime weather,
 * each reached through a getter.
 */
package com.calsalin.weather.bean.forecasts;

public class ForecastsDailyForecasts {
    /** The day's start, seconds since the epoch. */
    private int epochDate;
    private ForecastsDailyForecastsTemperature temperature;
    private ForecastsDailyForecastsDay day;

    /**
     * Seconds, not milliseconds: widen to long before multiplying by 1000, since 1700000000 * 1000
     * in int arithmetic overflows past about 2.1 billion.
     */
    public int getEpochDate() {
        return epochDate;
    }

    public ForecastsDailyForecastsTemperature getTemperature() {
        return temperature;
    }

    public ForecastsDailyForecastsDay getDay() {
        return day;
    }
}
