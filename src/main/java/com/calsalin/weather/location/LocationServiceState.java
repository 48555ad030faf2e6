/*
 * Holds only the static flag, and the private constructor keeps it from being instantiated; a new
 * process starts it at true again.
 */
package com.calsalin.weather.location;

/**
 * The life of DapWeatherLocationsService as HandleBroadCastReciver reads the flag: false while the
 * service runs (the receiver leaves it be), true before it is created and once it is destroyed
 * (the receiver starts it).
 */
public final class LocationServiceState {
    public static boolean isDestory = true;

    private LocationServiceState() {
    }
}
