/*
 * Applies a loaded forecast to the activity. It stores the forecast and the condition carried over
 * from the condition callback, and swaps the loading view for the city label. Both are then pushed
 * into the activity's condition and forecast displays, and a null forecast leaves the screen
 * untouched.
 */
package com.calsalin.weather;

import android.text.TextUtils;
import android.view.View;

import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.request.ForecastCallback;

final class ActivityForecastCallback implements ForecastCallback {
    final ActivityConditionCallback parent;
    final CurrentCondition condition;

    ActivityForecastCallback(ActivityConditionCallback parent, CurrentCondition condition) {
    	this.parent = parent;
    	this.condition = condition;
    }

    @Override
    public final void onForecastLoaded(Object obj) {
        // Any result that isn't a Forecast throws ClassCastException here, while null passes the
        // cast and is ignored below.
        Forecast forecast = (Forecast)obj;
        if (forecast != null) {
        	parent.activity.forecast = forecast;
            WeatherLog.log(DapWeatherActivity.TAG, "update_view");
            parent.activity.loadingView.setVisibility(View.GONE);
            parent.activity.cityView.setVisibility(View.VISIBLE);
            parent.activity.refreshLayout();
            // The city label prefers the localized name and falls back to the English name; if
            // both are empty the label keeps its previous text.
            String name = parent.location.getLocalizedName();
            if(!TextUtils.isEmpty(name)) {
            	parent.activity.cityView.setText(name);
            } else {
            	name = parent.location.getEnglishName();
            	if(!TextUtils.isEmpty(name)) {
            		parent.activity.cityView.setText(name);
            	}
            }
            parent.activity.currentCondition = condition;
            DapWeatherActivity.onWeatherUpdated(parent.activity);
            parent.activity.updateCondition(condition, 2);
            parent.activity.updateForecast(forecast);
        }
    }
}
