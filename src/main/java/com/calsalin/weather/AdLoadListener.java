/*
 * Listens for native ad load events. A loaded ad is handed to the UI thread for binding into the
 * activity's ad views, while clicks and errors are only logged.
 */
package com.calsalin.weather;

import com.calsalin.weather.base.WeatherLog;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

final class AdLoadListener implements DuAdListener {
    final DapWeatherActivity activity;

    AdLoadListener(DapWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(DuNativeAd nativeAd) {
        // The ad's title is read on the SDK's callback thread before the UI work is posted, so the
        // ad must be non-null here.
        WeatherLog.log(DapWeatherActivity.TAG, "onAdLoaded : " + nativeAd.getTitle());
        activity.runOnUiThread(new AdLoadedRunnable(this, nativeAd));
    }

    @Override
    public final void onClick(DuNativeAd nativeAd) {
        WeatherLog.log(DapWeatherActivity.TAG, "onClick : click ad");
    }

    @Override
    public final void onError(DuNativeAd nativeAd, AdError error) {
        WeatherLog.log(DapWeatherActivity.TAG, "onError : " + error.getErrorCode());
    }
}
