// Stand-in for the DU ad SDK's native-ad listener (the SDK can't be had here).
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd nativeAd);

    void onClick(DuNativeAd nativeAd);

    void onError(DuNativeAd nativeAd, AdError error);
}
