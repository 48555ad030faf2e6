/*
 * Requests several YeahMobi native ads and converts them into MediationAdItem objects tagged
 * "yeahmobi". loadAd checks the platform version on the caller's thread and then posts the real
 * work to the main thread through a Handler. The SDK's MultiAdsEventListener then reports either
 * the converted list through onSuccess or a message through onFailed. A request object should
 * therefore expect its callbacks after loadAd has already returned.
 */
package com.mimeren.ads.mediation.request;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;

import java.util.ArrayList;
import java.util.List;

public class YeahMobiAdRequest extends AdRequestWrapper {
    static final String TAG = YeahMobiAdRequest.class.getSimpleName();

    /**
     * This Handler is bound to the main Looper and created in the constructor, so any thread can
     * build the request.
     */
    private Handler handler;

    public YeahMobiAdRequest() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void loadAd() {
        // Below API level 14 the failure is reported right away on the calling thread, and no work
        // is posted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            onFailed("yeahmobi requires at least sdk 14");
            return;
        }

        // The request is made on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // requestAd runs later on the main thread, so even the missing-id failure is
                // delivered from there.
                requestAd();
            }
        });
    }

    final void requestAd() {
        // The slot configured for "yeahmobi" and this ad unit takes priority; yeahMobiSlotId is
        // used only when that lookup is empty.
        String adSlotId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("yeahmobi", mAdBeanInfo.mAdId);
        if (TextUtils.isEmpty(adSlotId)) {
            if (mAdBeanInfo == null || TextUtils.isEmpty(mAdBeanInfo.yeahMobiSlotId)) {
                onFailed("yeahmobi id is null");
                return;
            }
            adSlotId = mAdBeanInfo.yeahMobiSlotId;
        }
        Log.d(TAG, "requestAd yeahmobi adid:" + mAdBeanInfo.mAdId + " yeahmobiId:" + adSlotId);
        // Asks for mAdsNumber ads for this slot, with images in a 19:10 ratio. For example,
        // mAdsNumber 3 requests up to three native ads in one call.
        CTService.getMultiNativeAds(mAdBeanInfo.mAdsNumber, adSlotId, mContext, CTImageRatioType.RATIO_19_TO_10, new MultiAdsEventListener() {
            @Override
            public void onMultiNativeAdsSuccessful(List<CTAdvanceNative> list) {
                Log.d(TAG, "onMultiNativeAdsSuccessful");
                // A null or empty list is reported as "response empty".
                if (list != null && list.size() > 0) {
                    List<MediationAdItem> adItem = new ArrayList<>();
                    // Every returned ad is kept, with no check for missing images.
                    for (CTAdvanceNative ctaAd : list) {
                        MediationAdItem item = new MediationAdItem();
                        item.setTitle(ctaAd.getTitle());
                        item.setDescription(ctaAd.getDesc());
                        item.setIconUrl(ctaAd.getIconUrl());
                        item.setBannerUrl(ctaAd.getImageUrl());
                        item.setCta(ctaAd.getButtonStr());
                        item.setAdSource("yeahmobi");
                        item.setYeahMobiNativeAd(ctaAd);
                        adItem.add(item);
                    }
                    if (adItem.size() != 0) {
                        onSuccess(adItem);
                    } else {
                        onFailed("something missed");
                    }
                } else {
                    onFailed("response empty");
                }
            }

            @Override
            public void onAdviewGotAdFail(CTNative ctn) {
                // The SDK's own error text is logged and passed on unchanged as the failure
                // message.
                Log.d(TAG, "onAdviewGotAdFail " + ctn.getErrorsMsg());
                onFailed(ctn.getErrorsMsg());
            }
        });
    }

}
