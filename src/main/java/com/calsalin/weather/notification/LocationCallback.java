/*
 * Receives the list that WeatherDataManager.requestLocations delivers on the main thread and
 * passes the first place, with its key, to WeatherNotificationHelper.loadConditions.
 */
package com.calsalin.weather.notification;

import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.request.ListCallback;

import java.util.List;

/**
 * First step of the chain. It keeps only the first location and requests its current conditions
 * by the location's key. A null or empty result ends the chain.
 */
final class LocationCallback implements ListCallback {
    final WeatherNotificationHelper notificationHelper;

    LocationCallback(WeatherNotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final void onListLoaded(List list) {
        if (list == null || list.size() <= 0) return;
        // The lookup answers nearest first, so the first entry is the nearest place.
        Location location = (Location) list.get(0);
        // A null entry or a place without a key ends the chain without any callback.
        if (location != null && location.getKey() != null) {
            notificationHelper.loadConditions(location, location.getKey());
        }
    }
}
