/*
 * Loads ads through AdRequestFactory with an AdBeanInfo whose IDs choose which ad sources are
 * tried, one after another. The Results listener records every callback in order, so each test
 * asserts exactly one outcome: a success with filtered native items, an interstitial wrapper, or a
 * single failure. load() idles the main looper after starting, so posted callbacks have run before
 * the assertions.
 */
package com.mimeren.ads.mediation.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.zenlanor.cma.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Loads through AdRequestFactory against the ad data shipped in src/main/resources/ads. */
@RunWith(AppTestRunner.class)
public class AdRequestFactoryTest {
    /**
     * Prefix of the resource URIs expected for icon and banner.
     */
    private static final String DRAWABLE = "android.resource://com.zenlanor.cma/drawable/";

    /** Records every result the factory hands on. */
    static class Results implements RequestListener {
        /**
         * Every callback is appended in order. Tests compare the whole list, so a second callback
         * would fail them.
         */
        final List<String> calls = new ArrayList<>();
        List<MediationAdItem> ads;
        InterstitialWrapper wrapper;

        @Override
        public void onSuccess(List<MediationAdItem> list) {
            calls.add("success");
            ads = list;
        }

        @Override
        public void onFailed(String message) {
            calls.add("failed: " + message);
        }

        @Override
        public void onInterstitialSuccess(InterstitialWrapper w) {
            calls.add("interstitial");
            wrapper = w;
        }
    }

    private static Results load(AdBeanInfo bean) {
        Results results = new Results();
        new AdRequestFactory(results, RuntimeEnvironment.getApplication(), bean).load();
        // Results are delivered through the main looper, so the looper is idled before returning.
        ShadowLooper.idleMainLooper();
        return results;
    }

    /**
     * A null ID leaves that ad source out of the sequence.
     */
    private static AdBeanInfo bean(String adId, String facebookId, String powerId, String yeahMobiId) {
        AdBeanInfo bean = new AdBeanInfo();
        bean.mAdId = adId;
        bean.mFacebookId = facebookId;
        bean.powerSdkId = powerId;
        bean.yeahMobiSlotId = yeahMobiId;
        return bean;
    }

    @Test
    public void nativeAdsOfFirstNetworkThatFillsKeepOnlyAdsWithIconAndCover() {
        AdBeanInfo bean = bean("YOUR_AD_ID", "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_POWER_SDK_ID", null);
        // Pulls two ads; the second has no icon, so one item comes back.
        bean.mAdsNumber = 2;
        Results results = load(bean);

        // The first source that fills ends the load, so later sources add no callbacks.
        assertEquals(List.of("success"), results.calls);
        assertEquals(1, results.ads.size());
        MediationAdItem item = results.ads.get(0);
        assertEquals("facebook", item.getAdSource());
        assertEquals("Harbor Notes", item.getTitle());
        assertEquals("Jot it down, find it fast.", item.getDescription());
        assertEquals("Install", item.getCta());
        assertEquals(DRAWABLE + "mediation_ad_icon", item.getIconUrl());
        assertEquals(DRAWABLE + "mediation_ad_banner", item.getBannerUrl());
        assertNotNull(item.getNativeAd());
    }

    @Test
    public void interstitialIsShownOnceOrDestroyed() {
        AdBeanInfo bean = bean("YOUR_AD_ID", "YOUR_FACEBOOK_PLACEMENT_ID", null, null);
        // The interstitial flag sends the result through onInterstitialSuccess instead of
        // onSuccess.
        bean.mInterstitial = true;
        Results results = load(bean);

        assertEquals(List.of("interstitial"), results.calls);
        InterstitialWrapper wrapper = results.wrapper;
        assertTrue(wrapper.isLoaded());
        wrapper.show();
        // show() consumes the interstitial, so isLoaded turns false afterwards.
        assertFalse(wrapper.isLoaded());

        // A second load yields a separate wrapper, and destroy() unloads it in the same way.
        InterstitialWrapper other = load(bean).wrapper;
        assertTrue(other.isLoaded());
        other.destroy();
        assertFalse(other.isLoaded());
    }

    @Test
    public void failedNetworkHandsOnToTheNext() {
        // The first source's ID is unknown, so the request falls through to the next configured
        // source.
        Results results = load(bean("YOUR_AD_ID", "no_such_placement", "YOUR_POWER_SDK_ID", null));

        assertEquals(List.of("success"), results.calls);
        assertEquals(1, results.ads.size());
        assertEquals("mobpower", results.ads.get(0).getAdSource());
        assertEquals("Tidy Cleaner", results.ads.get(0).getTitle());
        assertNotNull(results.ads.get(0).getMobPowerAd());
    }

    @Test
    public void noNetworkFillsFailsOnce() {
        Results results = load(bean("unconfigured_unit", "no_such_placement", "no_such_power_id", "no_such_slot"));

        // When every source fails, the listener gets one "No fill" failure, not one per source.
        assertEquals(List.of("failed: No fill"), results.calls);
        Results noIds = load(bean("unconfigured_unit", null, null, null));
        // With only the ad ID and no slot IDs, the failure message reports the missing slot ID.
        assertEquals(List.of("failed: yeahmobi id is null"), noIds.calls);
    }

    @Test
    public void configuredIdWinsOverTheBeansId() {
        // The bean's own slot has no ads; YOUR_AD_ID's configured yeahmobi slot has.
        Results results = load(bean("YOUR_AD_ID", null, null, "no_such_slot"));

        // The slot configured for YOUR_AD_ID is used in place of the bean's own slot ID, so the
        // load succeeds.
        assertEquals(List.of("success"), results.calls);
        assertEquals("yeahmobi", results.ads.get(0).getAdSource());
        assertEquals("Sky Puzzle", results.ads.get(0).getTitle());
        assertNotNull(results.ads.get(0).getYeahMobiNativeAd());
    }
}
