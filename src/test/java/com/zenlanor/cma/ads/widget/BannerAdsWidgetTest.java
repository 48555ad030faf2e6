/*
 * Tests BannerAdsWidget on the home screen. It covers the widget's cell in the Launcher's
 * workspace, ads bound into its item views, and impression reports counted from ToolStatsCore
 * events. It also covers removal through the banner_ads_widget preference, request timeouts, and
 * the stacked five-slot mode turned on by ulauncher_rightscreen_banners. ActivityController
 * pause().resume() stands for the home screen being shown again, and idle() moves the main
 * looper's clock to fire delayed work. The report count comes from a shared singleton, so tests
 * compare it against a value read earlier, never against an absolute number.
 */
package com.zenlanor.cma.ads.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duapps.ad.stats.ToolStatsCore;
import com.zenlanor.cma.AppTestRunner;
import com.zenlanor.cma.R;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.ViewContainer;
import com.zenlanor.elegant.report.ReportHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class BannerAdsWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts every event so far in the ReportHelper category. The total is cumulative across the
     * run, so only differences between two readings are meaningful.
     */
    private static int reports() {
        int n = 0;
        for (ToolStatsCore.Event e : ToolStatsCore.getInstance(null).getEvents())
            if (e.category.equals(ReportHelper.CATEGORY))
                n++;
        return n;
    }

    private BannerAdsWidget inflate() {
        // Inflates the widget with no parent, so it sits outside any Launcher and the test drives
        // its callbacks by hand.
        return (BannerAdsWidget) LayoutInflater.from(app).inflate(2130903093, null);
    }

    private void setSwitch(String key, boolean on) {
        // commit() writes synchronously, so the next resume already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
    }

    @Test
    public void launcherPlacesWidgetBindsAdReportsShowAndRemovesIt() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        for (int i = 0; i < 500 && !launcher.isLoaderFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        idle(100);
        View pager = launcher.findViewById(2131558641);
        // The widget is taken as the parent of the view found by id. Its layout params must place
        // it at cell 0,0 with a span of 4 × 2.
        BannerAdsWidget widget = (BannerAdsWidget) pager.getParent();
        ViewContainer.LayoutParams lp = (ViewContainer.LayoutParams) widget.getLayoutParams();
        assertEquals(4, lp.spanX);
        assertEquals(2, lp.spanY);
        assertEquals(0, lp.cellX);
        assertEquals(0, lp.cellY);

        // one slot, bound with the ad the mediation stand-ins delivered
        assertEquals(1, widget.itemViews.size());
        BannerAdsWidgetItemView slot = widget.itemViews.get(0);
        assertTrue(slot.isReady());
        // After binding, the view found by the first id is hidden and the one found by the second
        // is shown. The timeout test shows the first id visible again when no ad is bound.
        assertEquals(View.GONE, slot.findViewById(2131559708).getVisibility());
        assertEquals(View.VISIBLE, slot.findViewById(2131559707).getVisibility());
        assertEquals("facebook", widget.mAdsItems.get(0).getAdSource());
        assertEquals(widget.mAdsItems.get(0).getTitle(), ((TextView) slot.findViewById(R.id.ads_item_title)).getText().toString());
        assertEquals(widget.mAdsItems.get(0).getCta(), ((TextView) slot.findViewById(R.id.ads_item_cta)).getText().toString());

        // the home screen shown again: an impression
        int before = reports();
        // One pause/resume cycle must add exactly one impression report.
        controller.pause().resume();
        assertEquals(before + 1, reports());

        // switched off in the settings: removed from the workspace, its slots dropped
        setSwitch("banner_ads_widget", false);
        // After the switch is turned off, the next resume detaches the widget, empties its slots
        // and still adds one report, giving before + 2.
        controller.pause().resume();
        assertNull(widget.getParent());
        assertTrue(widget.itemViews.isEmpty());
        assertEquals(before + 2, reports());
        assertNull(launcher.findViewById(2131558641));
    }

    @Test
    public void answerAfterTimeoutIsIgnored() {
        BannerAdsWidget widget = inflate();
        // onLauncherUiLoaded starts a request. Running mTimeOutTask by hand sets the timeout flag,
        // so the answer delivered during idle(1000) is discarded: no items, and the slot stays not
        // ready with its first child visible.
        widget.onLauncherUiLoaded();
        // 30 s pass before the network's answer is handled
        widget.mTimeOutTask.run();
        assertTrue(widget.mTimeOunt);
        idle(1000);
        assertTrue(widget.mAdsItems.isEmpty());
        assertFalse(widget.itemViews.get(0).isReady());
        assertEquals(View.VISIBLE, widget.itemViews.get(0).findViewById(2131559708).getVisibility());

        // a new request is answered in time and binds
        widget.onRefresh();
        idle(1000);
        assertFalse(widget.mTimeOunt);
        assertTrue(widget.itemViews.get(0).isReady());
    }

    @Test
    public void switchGivesFiveStackedSlotsWithTheAdInFrontThatFlipBack() throws Exception {
        setSwitch("ulauncher_rightscreen_banners", true);
        // as on a device, the launcher's loader answers after the home screen's first layout
        HandlerThread loader = null; // this app's: the newest
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("launcher-loader") && (loader == null || thread.getId() > loader.getId()))
                loader = (HandlerThread) thread;
        shadowOf(loader.getLooper()).pause();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        WidgetViewPage pager = (WidgetViewPage) launcher.findViewById(2131558641);
        assertTrue(pager.isLaidOut());
        shadowOf(loader.getLooper()).unPause();
        for (int i = 0; i < 500 && !launcher.isLoaderFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        idle(100);
        BannerAdsWidget widget = (BannerAdsWidget) pager.getParent();
        assertEquals(5, widget.itemViews.size());
        // 300 pages with the current page at 150 let the stack move either way. getItemIndex must
        // map page 150 to slot 0, as the next assertions check.
        assertEquals(300, pager.getAdapter().getCount());
        assertEquals(150, pager.getCurrentItem());
        assertEquals(3, pager.getOffscreenPageLimit());
        // an ad asked for each slot: the first is in front of the stack, the others wait behind
        BannerAdsWidgetItemView front = widget.itemViews.get(widget.getItemIndex(pager.getCurrentItem()));
        assertSame(widget.itemViews.get(0), front);
        assertTrue(front.isReady());
        assertEquals(1f, front.getAlpha(), 0f);
        // The front page has full alpha and 0.9 scale, the same values StackPageTransformerTest
        // expects at position 0.
        assertEquals(0.9f, front.getScaleX(), 0.001f);
        // drawn over the pages behind it: a page drawn later is flipped away, unseen
        boolean drawn = false;
        // Walks the pager's children in drawing order. Every page drawn after the front page must
        // have alpha 0, so nothing visible covers it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(pager.getChildDrawingOrder(i));
            if (drawn)
                assertEquals(0f, page.getAlpha(), 0f);
            drawn |= page == front;
        }
        // the stand-in network fills two of the five
        assertTrue(widget.itemViews.get(1).isReady());
        assertFalse(widget.itemViews.get(4).isReady());

        // a page that shows an ad reports an impression, an empty one does not
        int before = reports();
        // After resume the pager sits on page 149, which holds an empty slot, so no report is
        // added. Jumping to 150 adds one, and onShow moves page 0 back to 150.
        controller.pause().resume();
        assertEquals(149, pager.getCurrentItem());
        assertEquals(before, reports());
        pager.setCurrentItem(150, false);
        assertEquals(before + 1, reports());
        pager.setCurrentItem(0, false);
        widget.onShow();
        assertEquals(150, pager.getCurrentItem());

        // five seconds after loading the stack flips back a page every two seconds
        idle(5000);
        assertEquals(150, pager.getCurrentItem());
        idle(2000);
        assertEquals(149, pager.getCurrentItem());
        idle(2000);
        assertEquals(148, pager.getCurrentItem());
        // Four seconds after the widget is deleted from the workspace, the adapter must report 0
        // pages.
        widget.onDeleteFromWorkspace();
        idle(4000);
        assertEquals(0, pager.getAdapter().getCount());
    }
}
