package com.calsalin.weather.location;

/**
 * The life of DapWeatherLocationsService as HandleBroadCastReciver reads the flag: true while the
 * service runs (the receiver leaves it be), false before it is created and once it is destroyed
 * (the receiver starts it).
 */
public final class LocationServiceState {
    public static boolean isDestory = false;

    private LocationServiceState() {
    }
}
