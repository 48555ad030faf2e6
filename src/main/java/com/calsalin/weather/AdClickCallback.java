/*
 * Forwards the ad SDK's click callbacks to the activity, wrapping each in a runnable posted with
 * runOnUiThread so the activity's handlers always run on its UI thread.
 */
package com.calsalin.weather;

import com.duapps.ad.DuClickCallback;

final class AdClickCallback implements DuClickCallback {
    final DapWeatherActivity activity;

    AdClickCallback(DapWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.runOnUiThread(new AdFinishRunnable(this));
    }

    @Override
    public final void onPreClick() {
        this.activity.runOnUiThread(new AdPreClickRunnable(this));
    }
}
