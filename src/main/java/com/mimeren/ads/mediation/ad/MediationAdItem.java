/*
 * Plain holder that the network requests fill through setters and MediationAdsItemView reads
 * through getters. The text and URL fields are the display data every network shares, while each
 * network's own ad object sits in a separate field of that network's type. toString prints only
 * the source and the display fields.
 */
package com.mimeren.ads.mediation.ad;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.mobpower.api.a_2;
import com.mobpower.nativeads.b.b_2;

/**
 * One native ad of any network: the texts and image URLs the item view shows, the network's name
 * and its own ad object.
 */
public class MediationAdItem {
	/**
	 * Title, description and call to action go straight into text views in MediationAdsItemView,
	 * where null shows as empty text.
	 */
	private String mTitle;
	private String mDescription;
	private String mCta;
	/**
	 * An empty or null URL makes MediationAdsItemView hide the icon view instead of loading it.
	 */
	private String mIconUrl;
	/**
	 * The same rule holds for the banner, which goes to the view id that the binder passes.
	 */
	private String mBannerUrl;
	/** "facebook", "mobpower" or "yeahmobi". */
	private String mAdSource;
	/**
	 * The com.facebook.ads native ad object, kept apart from the display copies above.
	 */
	private NativeAd mNativeAd;
	private a_2 mMobPowerAd;
	private b_2 mNativeAds;
	private CTAdvanceNative mYeahMobiNativeAd;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getCta() {
		return mCta;
	}

	public void setCta(String cta) {
		mCta = cta;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public String getBannerUrl() {
		return mBannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		mBannerUrl = bannerUrl;
	}

	public String getAdSource() {
		return mAdSource;
	}

	public void setAdSource(String adSource) {
		mAdSource = adSource;
	}

	public NativeAd getNativeAd() {
		return mNativeAd;
	}

	public void setNativeAd(NativeAd nativeAd) {
		mNativeAd = nativeAd;
	}

	public a_2 getMobPowerAd() {
		return mMobPowerAd;
	}

	public void setMobPowerAd(a_2 mobPowerAd) {
		mMobPowerAd = mobPowerAd;
	}

	public b_2 getNativeAds() {
		return mNativeAds;
	}

	public void setNativeAds(b_2 nativeAds) {
		mNativeAds = nativeAds;
	}

	public CTAdvanceNative getYeahMobiNativeAd() {
		return mYeahMobiNativeAd;
	}

	public void setYeahMobiNativeAd(CTAdvanceNative yeahMobiNativeAd) {
		mYeahMobiNativeAd = yeahMobiNativeAd;
	}

	@Override
	public String toString() {
		return "MediationAdItem{source=" + mAdSource + ", title=" + mTitle + ", description=" + mDescription
				+ ", cta=" + mCta + ", iconUrl=" + mIconUrl + ", bannerUrl=" + mBannerUrl + "}";
	}
}
