/*
 * Base for single-network ad requests: subclasses implement loadAd and report through the
 * protected callbacks. load stores the context, bean and listener before it calls loadAd, so those
 * fields are set whenever loadAd runs. In AdRequestFactory the listener is a Step, which drops
 * duplicate results.
 */
package com.mimeren.ads.mediation.request;

import android.content.Context;

import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

/**
 * Base of the ad requests: holds the context and the bean of one load, asks one ad network in
 * loadAd and hands its result on to its RequestListener.
 */
public abstract class AdRequestWrapper {
	protected Context mContext;
	protected AdBeanInfo mAdBeanInfo;
	private RequestListener mListener;

	/**
	 * Final and package-private, so only the request package starts a load, and a subclass cannot
	 * skip setting the fields.
	 */
	final void load(Context context, AdBeanInfo adBeanInfo, RequestListener listener) {
		mContext = context;
		mAdBeanInfo = adBeanInfo;
		mListener = listener;
		loadAd();
	}

	protected abstract void loadAd();

	protected void onSuccess(List<MediationAdItem> ads) {
		mListener.onSuccess(ads);
	}

	protected void onFailed(String message) {
		mListener.onFailed(message);
	}

	protected void onInterstitialSuccess(InterstitialWrapper wrapper) {
		mListener.onInterstitialSuccess(wrapper);
	}
}
