/*
 * Typed as Object, so an implementer checks for null and then casts to Forecast.
 */
package com.calsalin.weather.request;

/** Answer of a forecast request (a Forecast), on the main thread; null when the request failed. */
public interface ForecastCallback {
    void onForecastLoaded(Object obj);
}
