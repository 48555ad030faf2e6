/*
 * Loads a batch of Facebook native ads and turns the usable ones into MediationAdItem objects. The
 * placement id is resolved first, then a NativeAdsManager sized by mAdsNumber is given a listener
 * and started. The listener later reports either the converted list through onSuccess or a message
 * through onFailed.
 */
package com.mimeren.ads.mediation.request;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdRequest extends AdRequestWrapper {
	private static final String TAG = FacebookAdRequest.class.getSimpleName();
	@Override
	protected void loadAd() {
		requestAd();
	}

	private void requestAd() {
		// The id configured for the "facebook" platform and this ad unit takes priority;
		// mFacebookId is used only when that lookup is empty.
		String facebookAdId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("facebook", mAdBeanInfo.mAdId);
		if (TextUtils.isEmpty(facebookAdId)) {
			if (mAdBeanInfo == null || TextUtils.isEmpty(mAdBeanInfo.mFacebookId)) {
				onFailed("facebook id is null");
				return;
			}
			facebookAdId = mAdBeanInfo.mFacebookId;
		}
		Log.d(TAG, "requestAd facebook adid:" + mAdBeanInfo.mAdId + " facebookAdId:" + facebookAdId);
		final NativeAdsManager manager = new NativeAdsManager(mContext, facebookAdId, mAdBeanInfo.mAdsNumber);
		manager.setListener(new NativeAdsManager.Listener() {
			@Override
			public void onAdsLoaded() {
				List<MediationAdItem> ads = new ArrayList<>();
				NativeAd ad;
				// x counts the ads pulled, so at most mAdsNumber are examined; because this is a
				// do-while, one ad is pulled even when mAdsNumber is 0. With mAdsNumber 5 and two
				// ads queued, the third pull returns null at x 3 and the loop ends.
				int x = 0;
				// Only ads with both an icon and a cover image are kept
				do {
					ad = manager.nextNativeAd();
					if (ad != null && ad.getAdIcon() != null && ad.getAdCoverImage() != null) {
						MediationAdItem item = new MediationAdItem();
						item.setTitle(ad.getAdTitle());
						item.setCta(ad.getAdCallToAction());
						item.setIconUrl(ad.getAdIcon().getUrl());
						item.setDescription(ad.getAdBody());
						item.setBannerUrl(ad.getAdCoverImage().getUrl());
						item.setNativeAd(ad);
						item.setAdSource("facebook");
						ads.add(item);
					}
					x++;
				} while (ad != null && x < mAdBeanInfo.mAdsNumber);
				// If every pulled ad lacked an icon or a cover, the request is reported as failed.
				if (ads.size() == 0) {
					onFailed("facebook ad request failed.");
				} else {
					onSuccess(ads);
				}
			}

			@Override
			public void onAdError(AdError adError) {
				onFailed(adError.getErrorMessage());
			}
		});
		try {
			// Looper.prepare throws when the thread already has a Looper, so it is called only
			// when one is missing. Any Throwable is reported, and a null message becomes "null".
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			manager.loadAds();
		} catch (Throwable throwable) {
			onFailed(String.valueOf(throwable.getMessage()));
		}
	}

}
