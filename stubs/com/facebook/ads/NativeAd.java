// Stand-in for Facebook Audience Network's NativeAd: one ad from the ad data the app ships in
// /ads/facebook.json ({"placement id": [ads]}), read with Gson.
package com.facebook.ads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAd implements Ad {
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image coverImage;

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    /**
     * Only the URL here, while Audience Network's NativeAd.Image also gives the image's width and
     * height.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** The ads the data holds for the placement; none where it holds none. */
    static List<NativeAd> forPlacement(String placementId) {
        try (Reader in = new InputStreamReader(NativeAd.class.getResourceAsStream("/ads/facebook.json"), StandardCharsets.UTF_8)) {
            Map<String, List<NativeAd>> ads = new Gson().fromJson(in, new TypeToken<Map<String, List<NativeAd>>>() {}.getType());
            List<NativeAd> list = ads.get(placementId);
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
