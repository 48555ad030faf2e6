/*
 * One slot of the banner stack: a placeholder, an image view and a mediation ad view, found by id
 * after inflation. setupView binds an ad into the ad view, hides the placeholder and marks the
 * slot ready. isReady lets the widget report only slots that hold an ad. A null ad leaves the view
 * unchanged.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.ads.item.MediationAdsItemView;
import com.zenlanor.cma.R;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.makeramen.roundedimageview.RoundedImageView;

public class BannerAdsWidgetItemView extends FrameLayout
{
  private MediationAdsItemView adView;
  private RoundedImageView imageView;
  private View placeholder;
  /**
   * False until setupView finishes a bind, and set back to false at the start of each new bind.
   */
  private boolean viewReady;

  public BannerAdsWidgetItemView(Context paramContext)
  {
    super(paramContext);
  }

  public BannerAdsWidgetItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public BannerAdsWidgetItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final boolean isReady()
  {
    return this.viewReady;
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.placeholder = findViewById(R.id.banner_item_placeholder);
    this.imageView = ((RoundedImageView)findViewById(R.id.banner_item_image));
    this.adView = ((MediationAdsItemView)findViewById(R.id.banner_item_ad_view));
    // The placeholder stays up until setupView succeeds.
    this.placeholder.setVisibility(View.VISIBLE);
  }

  public void setupView(MediationAdItem paramMediationAdItem)
  {
    if (paramMediationAdItem != null)
    {
      // The image is made visible before binding, so it stays visible even when bindAd throws.
      this.imageView.setVisibility(View.VISIBLE);
      // viewReady turns true only after bindAd returns; if bindAd throws, it stays false and the
      // placeholder stays visible.
      this.viewReady = false;
      this.adView.setAdsLayoutId(R.layout.banner_ads_widget_ad);
      this.adView.bindAd(paramMediationAdItem, R.id.ads_item_banner, false);
      this.placeholder.setVisibility(View.GONE);
      this.viewReady = true;
    }
  }
}
