// Stand-in for Google Mobile Ads' content ad frame (the ads SDK can't be had here): a plain
// FrameLayout that keeps the views it is given for the ad's parts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    /**
     * These views are only kept here, while in Google Mobile Ads they are registered for the ad's
     * click and impression tracking.
     */
    View headlineView, logoView, bodyView, callToActionView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }
}
