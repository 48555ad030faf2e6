// Stand-in for CloudTech (YeahMobi)'s MultiAdsEventListener: the answer to CTService.getMultiNativeAds.
package com.cloudtech.ads.core;

import java.util.List;

public interface MultiAdsEventListener {
    void onMultiNativeAdsSuccessful(List<CTAdvanceNative> list);

    void onAdviewGotAdFail(CTNative ctn);
}
