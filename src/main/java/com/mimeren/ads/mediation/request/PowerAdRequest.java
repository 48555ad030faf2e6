/*
 * Requests native ads through the mobpower SDK and converts each returned entry into a
 * MediationAdItem tagged "mobpower". The b_2 instance is created, given a c_2 listener and started
 * only once per request object. Its onAdLoaded callback delivers the items or reports a failure.
 */
package com.mimeren.ads.mediation.request;

import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mobpower.api.a_2;
import com.mobpower.api.c_2;
import com.mobpower.nativeads.b.b_2;

import java.util.ArrayList;
import java.util.List;

public class PowerAdRequest extends AdRequestWrapper {

	static final String TAG = PowerAdRequest.class.getSimpleName();
	b_2 mNativeAds;

	@Override
	protected void loadAd() {
		requestAd();
	}

	private void requestAd() {
		// An empty powerSdkId fails the request before any SDK object is created.
		if (mAdBeanInfo == null || TextUtils.isEmpty(mAdBeanInfo.powerSdkId)) {
			onFailed("power id is null");
			return ;
		}
		// Only the first request creates and loads the native ads
		if (mNativeAds == null) {
			// Because this block is skipped once mNativeAds exists, a second call on the same
			// object starts nothing and produces no callback.
			mNativeAds = new b_2(mContext, mAdBeanInfo.powerSdkId, mAdBeanInfo.mAdsNumber);
			mNativeAds.a(new c_2() {
				@Override
				public void onLoadError(com.mobpower.api.b_2 error) {
					// The SDK's error object is turned into the failure message.
					onFailed(error.a());
				}

				@Override
				public void onAdLoaded(List<a_2> ads) {
					// A null or empty list is reported as a failure.
					if (ads != null && ads.size() > 0) {
						List<MediationAdItem> adItem = new ArrayList<>();
						for (a_2 adInfo : ads) {
							// Each item keeps both the original entry and the shared mNativeAds
							// instance, in addition to the copied title, image URLs, description
							// and call-to-action.
							MediationAdItem item = new MediationAdItem();
							item.setTitle(adInfo.c());
							item.setAdSource("mobpower");
							item.setBannerUrl(adInfo.f());
							item.setIconUrl(adInfo.g());
							item.setDescription(adInfo.d());
							item.setMobPowerAd(adInfo);
							item.setCta(adInfo.i());
							item.setNativeAds(mNativeAds);
							Log.d(TAG, "onAdLoaded: ----->>>" + item.toString());
							adItem.add(item);
						}
						if (adItem.size() != 0) {
							onSuccess(adItem);
						} else {
							onFailed("something missed");
						}
					} else {
						onFailed("something missed");
					}
				}

				@Override
				public void onAdClicked(a_2 ad) {

				}

				@Override
				public void onAdClickStart(a_2 ad) {

				}

				@Override
				public void onAdClickEnd(a_2 ad) {

				}

				@Override
				public void onAdfilled() {

				}
			});
			mNativeAds.a();
		}
	}
}
