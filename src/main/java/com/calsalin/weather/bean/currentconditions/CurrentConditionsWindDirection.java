/*
 * Gives the wind's bearing twice over, as whole degrees and as a compass-point name, both read
 * through getters only.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWindDirection {
    private int degrees;
    /** Compass point the wind comes from, for example "NNE". */
    private String english;

    public int getDegrees() {
        return degrees;
    }

    public String getEnglish() {
        return english;
    }
}
