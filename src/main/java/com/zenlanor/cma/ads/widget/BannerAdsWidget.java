/*
 * Launcher workspace widget that shows mediation ads in a vertical card stack of one or five
 * slots. onLauncherUiLoaded builds the slot views, sets up the pager and calls loadAds, which
 * starts an ad request with a 30-second timeout. AdRequestListener or the timeout task then sends
 * message 1, which binds mAdsItems to the slot views. mRequestFinished and mTimeOunt decide
 * whether a late result still counts. With five slots, message 100 starts auto flipping after five
 * seconds, and onDeleteFromWorkspace stops it and empties the stack.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.R;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.beauty.center.BeautyCenterItem;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.WorkspaceWidget;
import com.zenlanor.cma.event.EventPayload;
import com.zenlanor.cma.event.EventSender;
import com.zenlanor.elegant.report.ReportHelper;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.request.AdBeanInfo;
import com.mimeren.ads.mediation.request.AdRequestFactory;

import java.util.ArrayList;
import java.util.List;

public class BannerAdsWidget extends LinearLayout
  implements ViewPager.OnPageChangeListener, WorkspaceWidget
{
  private static final Long REFRESH_INTERVAL = Long.valueOf(7200000L);
  /**
   * One inflated view per slot; the adapter reuses these same views for every pager position.
   */
  List<BannerAdsWidgetItemView> itemViews = new ArrayList();
  private AdsPagerAdapter mAdapter;
  /**
   * Ads from the latest non-empty result, replaced as a whole by AdItemsUpdateTask.
   */
  List<MediationAdItem> mAdsItems = new ArrayList();
  private List<BeautyCenterItem> mBeautyItems;
  private WidgetViewPage mPager;
  /**
   * Set by the first result or by the timeout; the timeout task does nothing once it is true.
   */
  boolean mRequestFinished = false;
  /**
   * 5 when the ulauncher_rightscreen_banners switch is on, else 1; also the number of ads
   * requested.
   */
  int mSlotCount = 0;
  /**
   * Set by the timeout task; while true, AdRequestListener drops late results until loadAds clears
   * it.
   */
  volatile boolean mTimeOunt = false;
  Runnable mTimeOutTask = new BannerRefreshTask(this);
  private boolean deleted = false;
  /**
   * Binding, the timeout and auto-flip start all run through this handler on the main looper, so
   * they never overlap.
   */
  Handler mHandler = new BannerHandler(this, Looper.getMainLooper());

  public BannerAdsWidget(Context paramContext)
  {
    this(paramContext, null);
  }

  public BannerAdsWidget(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public BannerAdsWidget(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public TextView getInnerTextViewForDockbar()
  {
    return null;
  }

  /**
   * Maps a pager position to a slot: with five views, position 152 gives 152 % 5 = 2. itemViews
   * must not be empty, or the modulo divides by zero.
   */
  final int getItemIndex(int paramInt)
  {
    return paramInt % this.itemViews.size();
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.deleted = false;
    this.mPager = ((WidgetViewPage)findViewById(R.id.banner_ads_widget_pager));
    this.mPager.setOnPageChangeListener(this);
    this.mAdapter = new AdsPagerAdapter(this);
  }

  private void resetAds()
  {
    // Only the finished flag is reset; mAdsItems is kept, so old ads stay bound until a new result
    // replaces them.
    this.mRequestFinished = false;
    if (this.mBeautyItems != null)
      this.mBeautyItems.clear();
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    int i = getItemIndex(paramInt);
    // The size check keeps get(i) in range if itemViews was cleared or shrank.
    if ((this.itemViews != null) && (!this.itemViews.isEmpty()) && (this.itemViews.size() >= i + 1))
    {
      // Reports when the selected slot holds a bound ad, or else when beauty items exist.
      if (this.itemViews.get(i).isReady())
        ReportHelper.report();
      else if ((this.mBeautyItems != null) && (this.mBeautyItems.size() > 0))
        ReportHelper.report();
    }
  }

  @Override
  public final void onLauncherUiLoaded()
  {
    Log.e("BannerAdsWidget", "onLauncherUiLoaded()");
    if (this.itemViews != null)
      this.itemViews.clear();
    if (SwitchService.getInstance().getBoolean("ulauncher_rightscreen_banners", false))
      this.mSlotCount = 5;
    else
      this.mSlotCount = 1;
    // Views are inflated without a parent; instantiateItem attaches them when pages are built.
    for (int j = 0; j < this.mSlotCount; j++)
    {
      BannerAdsWidgetItemView localBannerAdsWidgetItemView = (BannerAdsWidgetItemView)LayoutInflater.from(getContext()).inflate(R.layout.banner_ads_widget_item, null, false);
      this.itemViews.add(localBannerAdsWidgetItemView);
    }
    this.mAdapter.notifyDataSetChanged();
    if (this.mSlotCount > 1)
    {
      // With five slots, two pages sit behind the front one. Starting at 150, the middle of 300
      // positions, leaves room to move either way, and 150 % 5 = 0, so slot 0 shows first.
      this.mPager.configureStack(2, Orientation.VERTICAL, StackAlignment.DEFAULT);
      this.mPager.setAdapter(this.mAdapter);
      this.mPager.selectPage(150, false);
    }
    else
    {
      // A single slot gets a one-deep stack and stays at position 0.
      this.mPager.configureStack(1, Orientation.VERTICAL, StackAlignment.DEFAULT);
      this.mPager.setAdapter(this.mAdapter);
    }
    loadAds();
    // Only a multi-slot stack auto flips, through message 100 five seconds later.
    if (this.mSlotCount > 1)
      this.mHandler.sendEmptyMessageDelayed(100, 5000L);
  }

  private void loadAds()
  {
    resetAds();
    AdBeanInfo localAdBeanInfo = new AdBeanInfo();
    localAdBeanInfo.mAdId = "YOUR_AD_ID";
    localAdBeanInfo.mFacebookId = "YOUR_FACEBOOK_PLACEMENT_ID";
    localAdBeanInfo.mAdmobId = "YOUR_ADMOB_AD_UNIT_ID";
    localAdBeanInfo.powerSdkId = "YOUR_POWER_SDK_ID";
    // One ad is requested per slot; the handler binds only as many slots as ads come back.
    localAdBeanInfo.mAdsNumber = this.mSlotCount;
    AdRequestFactory localAdRequestFactory = new AdRequestFactory(new AdRequestListener(this), LauncherApplication.getInstance(), localAdBeanInfo);
    // Cleared before posting the new timeout; otherwise a flag left by an earlier timeout would
    // make the listener drop this request's result.
    this.mTimeOunt = false;
    // Give up on the request if no result arrives within 30 seconds
    this.mHandler.postDelayed(this.mTimeOutTask, 30000L);
    // The timeout is posted before load, so a result delivered during load can already cancel it
    // with removeCallbacks.
    localAdRequestFactory.load();
  }

  @Override
  public final void onDeleteFromWorkspace()
  {
    resetAds();
    this.deleted = true;
    // After the views are cleared, getCount returns 0, so the pager shows no pages until
    // onLauncherUiLoaded builds them again.
    this.mPager.stopAutoScroll();
    this.itemViews.clear();
    this.mAdapter.notifyDataSetChanged();
    Log.e("BannerAdsWidget", "onDeleteFromWorkspace");
    ReportHelper.report();
  }

  @Override
  public final boolean isSupported()
  {
    return true;
  }

  @Override
  public final void onShow()
  {
    if (this.mSlotCount > 1)
    {
      // Each show steps a multi-slot stack back one page; from position 0 it jumps to 150.
      int k = this.mPager.getCurrentItem() - 1;
      if (k < 0)
        k = 150;
      this.mPager.setCurrentItem(k);
    }
    else if ((this.mSlotCount == 1) && (this.itemViews != null) && (this.itemViews.size() != 0))
    {
      // A single slot reports when it holds an ad, or else when beauty items exist.
      if (this.itemViews.get(0).isReady())
        ReportHelper.report();
      else if ((this.mBeautyItems != null) && (this.mBeautyItems.size() > 0))
        ReportHelper.report();
    }
  }

  @Override
  public final void onRefresh()
  {
    // Starts a new request with a fresh timeout; bound ads stay until its result replaces them.
    loadAds();
  }

  @Override
  public final void onEventReceived(EventSender paramEventSender, EventPayload paramEventPayload)
  {
  }

  /**
   * Maps pager positions onto the widget's shared slot views, so many positions show the same few
   * views.
   */
  public static class AdsPagerAdapter extends PagerAdapter
  {
    final BannerAdsWidget widget;

    public AdsPagerAdapter(BannerAdsWidget paramBannerAdsWidget)
    {
      super();
      widget = paramBannerAdsWidget;
    }

    /**
     * Views are not removed here; they belong to itemViews and are detached in instantiateItem
     * when reused.
     */
    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
    }

    // With several items a large count lets the stack cycle around
    @Override
    public int getCount()
    {
      // 300 positions with five slots, so getItemIndex cycles through them 60 times; 1 with one
      // slot; 0 when there are no views.
      if ((widget.itemViews != null) && (widget.itemViews.size() != 0))
      {
        if (widget.mSlotCount == 1)
          return 1;
        return 300;
      }
      return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      if ((widget.itemViews == null) || (widget.itemViews.isEmpty()))
        return null;
      View localView = widget.itemViews.get(widget.getItemIndex(paramInt));
      // The same view serves many positions, so it is detached from any earlier parent first;
      // addView throws for a view that still has one.
      ViewGroup localViewGroup = (ViewGroup)localView.getParent();
      if (localViewGroup != null)
        localViewGroup.removeView(localView);
      // Index 0 puts each new page beneath the pages already added.
      paramViewGroup.addView(localView, 0);
      return localView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject)
    {
      // instantiateItem returns the view itself, so identity is the match.
      return paramView == paramObject;
    }
  }
}
