/*
 * Runs on the UI thread just before an ad click is handled and logs it as an event.
 */
package com.calsalin.weather;

final class AdPreClickRunnable implements Runnable {
    final AdClickCallback callback;

    AdPreClickRunnable(AdClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.logEvent("onPreClick");
    }
}
