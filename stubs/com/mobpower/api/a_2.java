// Stand-in for MobPower's native ad (its short name a_2): one ad from the ad data the app ships in
// /ads/mobpower.json ({"placement id": [ads]}).
package com.mobpower.api;

public class a_2 {
    private String title;
    private String description;
    private String bannerUrl;
    private String iconUrl;
    private String callToAction;

    /** The title. */
    public String c() {
        return title;
    }

    /** The description. */
    public String d() {
        return description;
    }

    /** The banner image's URL. */
    public String f() {
        return bannerUrl;
    }

    /** The icon's URL. */
    public String g() {
        return iconUrl;
    }

    /** The call to action. */
    public String i() {
        return callToAction;
    }
}
