/*
 * Wraps the wind speed's metric reading as a CurrentConditionsValue, through a getter only.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWindSpeed {
    /** km/h. */
    private CurrentConditionsValue metric;

    public CurrentConditionsValue getMetric() {
        return metric;
    }
}
