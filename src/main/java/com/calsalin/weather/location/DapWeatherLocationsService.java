/*
 * Started Android service that writes the device's latitude and longitude into SharedPrefsUtils as
 * strings. onCreate marks LocationServiceState as running and gets the LocationManager. Each
 * onStartCommand scans the enabled providers, registers for updates only once, and passes the
 * newest fix to onLocationChanged, the single place that stores coordinates. onDestroy unregisters
 * and sets the shared flag back, so the receiver knows to start the service again.
 */
package com.calsalin.weather.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherLog;

/**
 * Keeps the device's coordinates in SharedPrefsUtils for the weather requests: on each start it
 * stores the newest last known location of the enabled providers, and while it runs it listens for
 * updates.
 */
public class DapWeatherLocationsService extends Service implements LocationListener {
    private static final String TAG = "DapWeatherLocations";
    /**
     * 30 * 60 * 1000 = 1800000 ms, thirty minutes between updates, computed as a long.
     */
    private static final long UPDATE_MILLIS = 30 * 60 * 1000L;
    /**
     * Minimum movement in metres between updates, passed along with UPDATE_MILLIS.
     */
    private static final float UPDATE_METERS = 1000f;

    private LocationManager locationManager;
    /**
     * Set after the first full scan so that later start commands do not register this listener a
     * second time.
     */
    private boolean listening;

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared before any start command runs, so the receiver stops starting the service while
        // it lives.
        LocationServiceState.isDestory = false;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp whatever its accuracy, e.g. a network
                // fix at time 2000 wins over a GPS fix at time 1000.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
                // The passive provider only relays fixes that other requests obtain, so it is
                // skipped when registering.
                if (!listening && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    locationManager.requestLocationUpdates(provider, UPDATE_MILLIS, UPDATE_METERS, this);
                }
            }
            // Reached only when no SecurityException was thrown, so a run without permission
            // registers again on the next start.
            listening = true;
            if (newest != null) {
                // Stores the newest known fix at once instead of waiting up to UPDATE_MILLIS for
                // the first update.
                onLocationChanged(newest);
            }
        } catch (SecurityException e) {
            WeatherLog.e(TAG, "no location permission: " + e.getMessage());
        }
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        WeatherLog.d(TAG, "location " + location.getLatitude() + "," + location.getLongitude());
        // String.valueOf keeps the full decimal text, e.g. 51.5074 is stored as "51.5074".
        SharedPrefsUtils.setLatitude(this, String.valueOf(location.getLatitude()));
        SharedPrefsUtils.setLongitude(this, String.valueOf(location.getLongitude()));
    }

    /**
     * Provider status changes need no handling; the LocationListener methods below are left empty.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means no client can bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops update delivery to this listener before the flag tells the receiver that the
        // service is gone.
        locationManager.removeUpdates(this);
        LocationServiceState.isDestory = true;
    }
}
