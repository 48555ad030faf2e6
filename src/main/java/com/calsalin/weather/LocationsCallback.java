/*
 * Starts the location-search chain by showing the returned locations on the activity and taking
 * the first as the chosen one. It saves that location's key to preferences and requests its
 * current conditions, which leads on to the forecast callbacks.
 */
package com.calsalin.weather;

import android.text.TextUtils;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.request.ListCallback;
import com.calsalin.weather.request.WeatherDataManager;

import java.util.List;

final class LocationsCallback implements ListCallback {
    final DapWeatherActivity activity;

    LocationsCallback(DapWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(List list) {
        // The list is shown before any checks, so a null or empty result still reaches
        // showLocations.
        DapWeatherActivity.showLocations(activity, list);
        if ((list != null) && (list.size() > 0)) {
            Location location = (Location) list.get(0);
            if (location != null) {
                String key = location.getKey();
                WeatherLog.log(DapWeatherActivity.TAG, "key:" + key);
                // An empty key stops the chain before anything is saved or requested.
                if (!TextUtils.isEmpty(key)) {
                    SharedPrefsUtils.saveLocationKey(activity, key);
                    WeatherDataManager.getInstance(activity).requestCurrentConditions(key, new LocationConditionCallback(this, key, location));
                }
            }
        }
    }
}
