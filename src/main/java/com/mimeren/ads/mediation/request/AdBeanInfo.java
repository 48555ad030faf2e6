/*
 * Public mutable fields that the caller sets before AdRequestFactory reads them.
 */
package com.mimeren.ads.mediation.request;

/**
 * What one ad load asks for: the app's ad unit, each network's own id and how many ads.
 */
public class AdBeanInfo {
	/** The ad unit, looked up in MediationConfigurationItem. */
	public String mAdId;
	public String mFacebookId;
	public String mAdmobId;
	public String powerSdkId;
	public String yeahMobiSlotId;
	/**
	 * Defaults to one ad per load.
	 */
	public int mAdsNumber = 1;
	/** True asks AdRequestFactory for a Facebook interstitial instead of native ads. */
	public boolean mInterstitial;
}
