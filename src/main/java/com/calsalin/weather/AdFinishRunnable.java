/*
 * Runs on the UI thread after an ad click finishes and tells the activity through onAdFinish.
 */
package com.calsalin.weather;

final class AdFinishRunnable implements Runnable {
    final AdClickCallback callback;

    AdFinishRunnable(AdClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.onAdFinish();
    }
}
