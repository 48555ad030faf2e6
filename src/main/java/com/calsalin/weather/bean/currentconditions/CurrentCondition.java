/*
 * Holds one reading of the current weather, with getters only. Fields never filled keep Java's
 * defaults: null, 0 and false. The nested temperature, wind and gust objects can therefore be
 * null, and DapWeatherActivity checks those three before use.
 */
package com.calsalin.weather.bean.currentconditions;

/**
 * The current weather at one place. Times are seconds since the epoch; the temperature comes in
 * Fahrenheit, wind speeds in km/h, precipitation in mm.
 */
public class CurrentCondition {
    private int epochTime;
    private String weatherText;
    private int weatherIcon;
    /**
     * The activity uses this to choose the day or night background.
     */
    private boolean isDayTime;
    private CurrentConditionsTemperature temperature;
    /**
     * A percentage; the activity shows it as "humidity <value>%".
     */
    private int relativeHumidity;
    private CurrentConditionsWind wind;
    private CurrentConditionsWindSpeed windGust;
    /**
     * The activity shows the rain icon for any value above 0.
     */
    private double precip1hr;

    public int getEpochTime() {
        return epochTime;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public boolean isDayTime() {
        return isDayTime;
    }

    public CurrentConditionsTemperature getTemperature() {
        return temperature;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public CurrentConditionsWind getWind() {
        return wind;
    }

    public CurrentConditionsWindSpeed getWindGust() {
        return windGust;
    }

    /** Precipitation of the past hour in mm. */
    public double getPrecip1hr() {
        return precip1hr;
    }
}
