/*
 * Binds a freshly loaded native ad into the activity's ad card on the UI thread. It clears
 * previous ad views and fills the title, icon, image, description and call-to-action. It then
 * picks a wrapper by the ad's channel type: 4 uses an app-install ad view, 5 a content ad view,
 * and any other value shows the bare card, with 2 also switching to a media view and a choices
 * badge. The chosen view is registered for interaction through the activity's registeredNativeAd,
 * if set, and finally placed in the ad slot.
 */
package com.calsalin.weather;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.duapps.ad.DuAdChoicesView;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class AdLoadedRunnable implements Runnable {
    final AdLoadListener parent;
    final DuNativeAd nativeAd;

    AdLoadedRunnable(AdLoadListener parent, DuNativeAd nativeAd) {
    	this.parent = parent;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void run() {
        // The wrappers from an earlier ad are emptied first because adContainer may still be a
        // child of one, and Android won't add a view that already has a parent.
        if (parent.activity.installAdView != null)
        	parent.activity.installAdView.removeAllViews();
        if (parent.activity.contentAdView != null)
        	parent.activity.contentAdView.removeAllViews();
        parent.activity.adSlot.removeAllViews();
        parent.activity.adContainer.setVisibility(View.VISIBLE);
        parent.activity.adTitle.setText(nativeAd.getTitle());
        parent.activity.imageLoader.loadImage(nativeAd.getIconUrl(), parent.activity.iconView);
        // With no image URL the main image is cleared rather than left showing the previous ad's
        // picture.
        if (TextUtils.isEmpty(nativeAd.getImageUrl()))
        	parent.activity.mainImageView.setImageBitmap(null);
        else
        	parent.activity.imageLoader.loadImage(nativeAd.getImageUrl(), parent.activity.mainImageView);
        parent.activity.descView.setText(nativeAd.getShortDesc());
        parent.activity.ctaView.setText(nativeAd.getCallToAction());
        parent.activity.adChoicesContainer.removeAllViews();
        // These are the defaults for every channel, with the static image shown and the media view
        // hidden; only channel 2 reverses them below.
        parent.activity.mainImageView.setVisibility(View.VISIBLE);
        parent.activity.mediaView.setVisibility(View.GONE);
        int i = nativeAd.getAdChannelType();
        if (i == 4) {
            // Each wrapper view is created once and reused for later ads, which is why both are
            // emptied at the top.
            if (parent.activity.installAdView == null)
            	parent.activity.installAdView = new NativeAppInstallAdView(parent.activity);
            parent.activity.installAdView.setHeadlineView(parent.activity.adTitle);
            parent.activity.installAdView.setIconView(parent.activity.iconView);
            parent.activity.installAdView.setBodyView(parent.activity.descView);
            parent.activity.installAdView.setImageView(parent.activity.mainImageView);
            parent.activity.installAdView.setCallToActionView(parent.activity.ctaView);
            // adContainer becomes the wrapper's child here, and the wrapper, not the card, is what
            // goes into the ad slot.
            parent.activity.installAdView.addView(parent.activity.adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (parent.activity.registeredNativeAd != null)
                parent.activity.registeredNativeAd.registerViewForInteraction(parent.activity.installAdView);
        } else
        if (i == 5) {
            if (parent.activity.contentAdView == null)
            	parent.activity.contentAdView = new NativeContentAdView(parent.activity);
            parent.activity.contentAdView.setHeadlineView(parent.activity.adTitle);
            // Content ads bind the icon as the logo and set no image view, though mainImageView
            // stays visible.
            parent.activity.contentAdView.setLogoView(parent.activity.iconView);
            parent.activity.contentAdView.setBodyView(parent.activity.descView);
            parent.activity.contentAdView.setCallToActionView(parent.activity.ctaView);
            parent.activity.contentAdView.addView(parent.activity.adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (parent.activity.registeredNativeAd != null)
                parent.activity.registeredNativeAd.registerViewForInteraction(parent.activity.contentAdView);
        } else {
            if (i == 2) {
                // Channel 2 swaps the static image for the media view, which autoplays the ad's
                // underlying source, and adds a choices badge to its container.
                DuAdChoicesView choicesView = new DuAdChoicesView(parent.activity, nativeAd, true);
                parent.activity.adChoicesContainer.addView(choicesView);
                parent.activity.mainImageView.setVisibility(View.GONE);
                parent.activity.mediaView.setVisibility(View.VISIBLE);
                parent.activity.mediaView.setAutoPlay(true);
                parent.activity.mediaView.setNativeAd(nativeAd.getRealSource());
            }
            // For channels other than 4 and 5, the bare card itself is registered for interaction.
            if (parent.activity.registeredNativeAd != null) {
                parent.activity.registeredNativeAd.registerViewForInteraction(parent.activity.adContainer);
            }
        }
        // The card, or the ad view that wraps it, takes the card's place on the screen.
        parent.activity.adSlot.addView(i == 4 ? parent.activity.installAdView : i == 5 ? parent.activity.contentAdView : parent.activity.adContainer);
    }
}
