/*
 * Loads one Facebook interstitial ad and hands it back wrapped in an InterstitialWrapper. The
 * placement id is resolved as for native ads, the listener is attached, and loading starts.
 * mInterstitialAd is shared by the listener, the success reports and destroyAd, so each of them
 * acts on whichever ad the field holds when it runs.
 */
package com.mimeren.ads.mediation.request;

import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.config.MediationConfigurationItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAdRequest extends AdRequestWrapper {
	private static final String TAG = FacebookInterstitialAdRequest.class.getSimpleName();
	InterstitialAd mInterstitialAd;

	@Override
	protected void loadAd() {
		requestAd();
	}

	private void requestAd() {
		// A configured id for "facebook" and this ad unit takes priority; mFacebookId is used only
		// as a fallback.
		String facebookAdId = MediationConfigurationItem.getInstance().getAdIdByPlatformAndAdunit("facebook", mAdBeanInfo.mAdId);
		if (TextUtils.isEmpty(facebookAdId)) {
			if (mAdBeanInfo == null || TextUtils.isEmpty(mAdBeanInfo.mFacebookId)) {
				onFailed("facebook interstitial id is null");
				return;
			}
			facebookAdId = mAdBeanInfo.mFacebookId;
		}
		Log.d(TAG, "requestAd facebook interstitial adid:" + mAdBeanInfo.mAdId + " facebookAdId:" + facebookAdId);
		mInterstitialAd = new InterstitialAd(mContext, facebookAdId);
		mInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissing the interstitial releases it, so a wrapper reported earlier should
				// not be shown again afterwards.
				destroyAd();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				onFailed(adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				onInterstitialSuccess(new InterstitialWrapper("facebook", mInterstitialAd));
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		// An ad that already reports loaded is returned at once. Otherwise success arrives later
		// through onAdLoaded, and failure through onError.
		if (mInterstitialAd.isAdLoaded()) {
			onInterstitialSuccess(new InterstitialWrapper("facebook", mInterstitialAd));
		} else {
			mInterstitialAd.loadAd();
		}
	}

	/**
	 * Does nothing when no ad has been created yet.
	 */
	final void destroyAd() {
		if(mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
	}
}
