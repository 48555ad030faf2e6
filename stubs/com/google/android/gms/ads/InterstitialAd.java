// Stand-in for Google Mobile Ads' InterstitialAd: only what InterstitialWrapper calls. Nothing in
// the app loads an admob interstitial, so this one never holds an ad: not loaded, nothing to show.
package com.google.android.gms.ads;

public class InterstitialAd {
    /**
     * Always false here, while in Google Mobile Ads it turns true once a loadAd request succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
