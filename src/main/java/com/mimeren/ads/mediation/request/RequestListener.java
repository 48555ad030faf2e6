/*
 * Callback contract for ad requests: a list of native ads, one interstitial wrapper, or a failure
 * message.
 */
package com.mimeren.ads.mediation.request;

import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

public interface RequestListener {

	void onSuccess(List<MediationAdItem> mediationAdInfo);

	void onFailed(String message);

	void onInterstitialSuccess(InterstitialWrapper wrapper);
}
