/*
 * Logs a cancelled dialog, but only when logging is enabled; nothing in the activity changes on
 * cancel.
 */
package com.calsalin.weather;

import android.content.DialogInterface;

import com.calsalin.weather.base.WeatherLog;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final DapWeatherActivity activity;

    DialogCancelListener(DapWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(WeatherLog.isEnabled())
            WeatherLog.log(DapWeatherActivity.TAG, "User Canceled Dialog.");
    }
}
