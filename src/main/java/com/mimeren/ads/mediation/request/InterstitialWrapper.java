/*
 * Gives callers a single type for showing interstitials from either the Facebook or the AdMob SDK.
 * The constructor records the source only when the source string matches the object's type. Every
 * later call branches on that recorded source.
 */
package com.mimeren.ads.mediation.request;

import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;

public class InterstitialWrapper {

    private com.google.android.gms.ads.InterstitialAd mAdmobInterstitialAd;
    private InterstitialAd mFacebookInterstitialAd;
    private String mAdSource;
    /**
     * A mismatch, such as ("admob", a Facebook ad), stores nothing and leaves mAdSource null. In
     * that case isLoaded returns false, and show and destroy do nothing.
     */
    public InterstitialWrapper(String source, Object object){
        if (TextUtils.equals("facebook", source)) {
            if (object instanceof InterstitialAd) {
                mAdSource = "facebook";
                mFacebookInterstitialAd = (InterstitialAd) object;
            }
        } else if (TextUtils.equals("admob", source)) {
            if (object instanceof com.google.android.gms.ads.InterstitialAd) {
                mAdSource = "admob";
                mAdmobInterstitialAd = (com.google.android.gms.ads.InterstitialAd) object;
            }
        }
    }

    public boolean isLoaded(){
        if (TextUtils.equals("facebook", mAdSource)) {
            return mFacebookInterstitialAd.isAdLoaded();
        } else if (TextUtils.equals("admob", mAdSource)) {
            return mAdmobInterstitialAd.isLoaded();
        }
        return false;
    }

    public void show(){
        if (TextUtils.equals("facebook", mAdSource)) {
            mFacebookInterstitialAd.show();
        } else if (TextUtils.equals("admob", mAdSource)) {
            mAdmobInterstitialAd.show();
        }

    }


    /**
     * Only Facebook ads are released here; for an AdMob source this call has no effect.
     */
    public void destroy() {
        if (TextUtils.equals("facebook", mAdSource)) {
            mFacebookInterstitialAd.destroy();
        }
    }
}
