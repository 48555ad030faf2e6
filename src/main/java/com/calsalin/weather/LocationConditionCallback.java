/*
 * Second step of the location-search chain. It takes the current-conditions list for the chosen
 * location and, if its first entry exists, requests the forecast for the same key. The condition
 * is passed along so the final callback can show both.
 */
package com.calsalin.weather;

import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.request.ListCallback;
import com.calsalin.weather.request.WeatherDataManager;

import java.util.List;

final class LocationConditionCallback implements ListCallback {
    final LocationsCallback outer;
    final String key;
    final Location location;

    LocationConditionCallback(LocationsCallback outer, String key, Location location) {
        super();
        this.outer = outer;
        this.key = key;
        this.location = location;
    }

    @Override
    public final void onListLoaded(List list) {
        if ((list != null) && (list.size() > 0)) {
            CurrentCondition condition = (CurrentCondition) list.get(0);
            if (condition != null) {
                // The activity is reached through the outer locations callback, which holds it.
                WeatherDataManager.getInstance(outer.activity).requestForecast(key, "10", new LocationForecastCallback(this, condition));
            }
        }
    }
}
