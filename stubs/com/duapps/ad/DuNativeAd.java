// Stand-in for the DU ad SDK's native ad (the SDK can't be had here). It answers from the ad data
// handed to setAdData (a JSON array of ads with title, shortDesc, iconUrl, imageUrl, callToAction
// and channelType), one ad per load in turn, on a background thread as the SDK does; with no ad
// to give it reports no fill through onError. A registered view's click runs the click callbacks.
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuNativeAd {
    private static JSONArray ads = new JSONArray();
    private static int next;

    private DuAdListener listener;
    private DuClickCallback clickCallback;
    private JSONObject ad;

    public DuNativeAd(Context context) {
    }

    /** Hands the stand-in the ads it answers with (a JSON array, may be empty). */
    public static synchronized void setAdData(String json) throws JSONException {
        ads = new JSONArray(json);
        next = 0;
    }

    private static synchronized JSONObject nextAd() {
        return ads.length() == 0 ? null : ads.optJSONObject(next++ % ads.length());
    }

    public void setAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void setClickCallback(DuClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject loaded = nextAd();
                DuAdListener l = listener;
                if (l == null)
                    return;
                if (loaded == null) {
                    l.onError(DuNativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE));
                } else {
                    ad = loaded;
                    l.onAdLoaded(DuNativeAd.this);
                }
            }
        }).start();
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null)
                    clickCallback.onPreClick();
                if (listener != null)
                    listener.onClick(DuNativeAd.this);
                if (clickCallback != null)
                    clickCallback.onFinish();
            }
        });
    }

    public void destroy() {
        listener = null;
        clickCallback = null;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getShortDesc() {
        return ad.optString("shortDesc");
    }

    public String getIconUrl() {
        return ad.optString("iconUrl");
    }

    public String getImageUrl() {
        return ad.optString("imageUrl");
    }

    public String getCallToAction() {
        return ad.optString("callToAction");
    }

    public int getAdChannelType() {
        return ad.optInt("channelType");
    }

    /** The ad as the network gave it, for the media view. */
    public Object getRealSource() {
        return ad;
    }
}
