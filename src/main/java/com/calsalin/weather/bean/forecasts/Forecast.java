/*
 * Root of a parsed forecast answer: WeatherDataManager.requestForecast has Gson build it and hands
 * it to the callback as it is.
 */
package com.calsalin.weather.bean.forecasts;

/** A daily forecast, today first. */
public class Forecast {
    private ForecastsDailyForecasts[] dailyForecasts;

    public ForecastsDailyForecasts[] getDailyForecasts() {
        return dailyForecasts;
    }
}
