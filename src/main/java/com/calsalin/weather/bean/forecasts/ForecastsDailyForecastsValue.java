package com.calsalin.weather.bean.forecasts;

public class ForecastsDailyForecastsValue {
    private int value;
    private String unit;

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
