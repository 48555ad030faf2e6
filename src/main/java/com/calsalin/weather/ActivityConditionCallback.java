/*
 * Receives the current-conditions list for a location and, when its first entry is present, chains
 * a forecast request for the same key. It passes the condition along so the forecast callback can
 * update the activity with both together.
 */
package com.calsalin.weather;

import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.request.ListCallback;
import com.calsalin.weather.request.WeatherDataManager;

import java.util.List;

final class ActivityConditionCallback implements ListCallback {
    final DapWeatherActivity activity;
    final String key;
    final Location location;

    ActivityConditionCallback(DapWeatherActivity activity, String key, Location location) {
    	this.activity = activity;
    	this.key = key;
    	this.location = location;
    }

    @Override
    public final void onListLoaded(List list) {
        // A null or empty list, or a null first entry, ends the chain here with no forecast
        // request.
        if ((list != null) && (list.size() > 0)) {
            CurrentCondition condition = (CurrentCondition) list.get(0);
            if (condition != null)
                WeatherDataManager.getInstance(activity).requestForecast(key, "10", new ActivityForecastCallback(this, condition));
        }
    }
}
