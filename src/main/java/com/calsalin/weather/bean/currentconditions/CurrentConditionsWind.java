/*
 * Pairs the wind's direction, in degrees and as a compass point, with its speed; either part is
 * null when the answer leaves it out.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWind {
    private CurrentConditionsWindDirection direction;
    private CurrentConditionsWindSpeed speed;

    public CurrentConditionsWindDirection getDirection() {
        return direction;
    }

    public CurrentConditionsWindSpeed getSpeed() {
        return speed;
    }
}
