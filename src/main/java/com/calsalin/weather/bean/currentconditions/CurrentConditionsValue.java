package com.calsalin.weather.bean.currentconditions;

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
