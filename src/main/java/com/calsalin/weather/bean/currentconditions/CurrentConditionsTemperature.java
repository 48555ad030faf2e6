/*
 * Wraps the imperial reading of a current temperature as a CurrentConditionsValue, readable
 * through its getter only.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsTemperature {
    /** Degrees Fahrenheit. */
    private CurrentConditionsValue imperial;

    public CurrentConditionsValue getImperial() {
        return imperial;
    }
}
