/*
 * Continues the notification chain once current conditions for a city arrive. It takes the first
 * condition from the list and asks the data manager for that city's forecast. It hands the helper,
 * location and condition on through a ForecastCallback so they all reach the final notification
 * step together.
 */
package com.calsalin.weather.notification;

import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.locations.Location;

import com.calsalin.weather.request.ListCallback;
import com.calsalin.weather.request.WeatherDataManager;

import java.util.List;

final class ConditionsCallback implements ListCallback {

    final WeatherNotificationHelper notificationHelper;
    final String cityKey;
    final Location location;

    ConditionsCallback(WeatherNotificationHelper notificationHelper, String cityKey, Location location) {
        this.notificationHelper = notificationHelper;
        this.cityKey = cityKey;
        this.location = location;
    }

    @Override
    public final void onListLoaded(List result) {
        // A null or empty list ends the chain here, so no forecast is requested and no
        // notification follows.
        if (result == null || result.size() <= 0) return;
        CurrentCondition condition = (CurrentCondition) result.get(0);
        if (condition != null) {
            try {
                WeatherDataManager.getInstance(notificationHelper.context).requestForecast(this.cityKey, "10", new ForecastCallback(this, condition));
            } catch (Exception e) {
                // Request failures are only printed, so the chain stops without any notification.
                e.printStackTrace();
            }
        }
    }
}
