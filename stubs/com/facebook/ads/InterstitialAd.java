// Stand-in for Facebook Audience Network's InterstitialAd: it loads when the shipped ad data (see
// NativeAd) holds ads for its placement, answering on the main thread, else onError "No fill";
// a loaded ad is shown once; destroy drops it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (NativeAd.forPlacement(placementId).isEmpty()) {
                listener.onError(this, new AdError("No fill"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /**
     * Puts nothing on screen, unlike Audience Network's full-screen interstitial, and never calls
     * onInterstitialDismissed or onAdClicked; a loaded ad only reports display and impression.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
