// Stand-in for CloudTech (YeahMobi)'s CTAdvanceNative: one native ad from the ad data the app ships
// in /ads/cloudtech.json ({"slot id": [ads]}).
package com.cloudtech.ads.core;

public class CTAdvanceNative {
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private String buttonStr;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonStr() {
        return buttonStr;
    }
}
