// Stand-in for Facebook Audience Network's NativeAdsManager: loads up to the asked number of the
// placement's ads from the shipped ad data (see NativeAd) and answers on the main thread; a
// placement without ads is a "No fill" AdError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeAd> found = NativeAd.forPlacement(placementId);
            ads.clear();
            ads.addAll(found.subList(0, Math.min(numAdsRequested, found.size())));
            next = 0;
            if (ads.isEmpty()) {
                listener.onAdError(new AdError("No fill"));
            } else {
                listener.onAdsLoaded();
            }
        });
    }

    /** The next loaded ad, or null once all were handed out. */
    public NativeAd nextNativeAd() {
        return next < ads.size() ? ads.get(next++) : null;
    }
}
