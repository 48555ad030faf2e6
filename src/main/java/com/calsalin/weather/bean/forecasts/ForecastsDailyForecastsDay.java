/*
 * The daytime part of a forecast day: an icon number with its phrase, and the rain as a
 * ForecastsDailyForecastsRain, which may be null.
 */
package com.calsalin.weather.bean.forecasts;

public class ForecastsDailyForecastsDay {
    private int icon;
    private String iconPhrase;
    private ForecastsDailyForecastsRain rain;

    public int getIcon() {
        return icon;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public ForecastsDailyForecastsRain getRain() {
        return rain;
    }
}
