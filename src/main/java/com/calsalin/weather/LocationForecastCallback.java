/*
 * Final step of the location-search chain. Once the forecast arrives it replaces the loading view
 * with the city label, names the city, stores the carried condition on the activity, and refreshes
 * the condition and forecast displays. Unlike the activity-started chain, it doesn't store the
 * forecast on the activity or call onWeatherUpdated.
 */
package com.calsalin.weather;

import android.text.TextUtils;
import android.view.View;

import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.request.ForecastCallback;

final class LocationForecastCallback implements ForecastCallback {
    final LocationConditionCallback parent;
    final CurrentCondition condition;

    LocationForecastCallback(LocationConditionCallback parent, CurrentCondition condition) {
        super();
        this.parent = parent;
        this.condition = condition;
    }

    @Override
    public final void onForecastLoaded(Object obj) {
        // A null forecast leaves the screen untouched; any non-Forecast result throws
        // ClassCastException here.
        Forecast forecast = (Forecast) obj;
        if (forecast != null) {
            WeatherLog.log(DapWeatherActivity.TAG, "update_view");
            parent.outer.activity.loadingView.setVisibility(View.GONE);
            parent.outer.activity.cityView.setVisibility(View.VISIBLE);
            parent.outer.activity.refreshLayout();
            // The localized name is tried first and the English name second; if both are empty the
            // label keeps its old text.
            String name = parent.location.getLocalizedName();
            if (!TextUtils.isEmpty(name)) {
                parent.outer.activity.cityView.setText(name);
            } else {
                name = parent.location.getEnglishName();
                if (!TextUtils.isEmpty(name)) {
                    parent.outer.activity.cityView.setText(name);
                }
            }
            parent.outer.activity.currentCondition = condition;
            parent.outer.activity.updateCondition(condition, 2);
            parent.outer.activity.updateForecast(forecast);
        }
    }
}
