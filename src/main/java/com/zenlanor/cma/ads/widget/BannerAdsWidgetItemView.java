package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.ads.item.MediationAdsItemView;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * One banner slot shows a placeholder until an ad is bound, then the ad view; isReady reports
 * whether binding completed.
 */
public class BannerAdsWidgetItemView extends FrameLayout
{
  private MediationAdsItemView adView;
  private RoundedImageView imageView;
  private View placeholder;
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
    this.placeholder = findViewById(2131559708);
    this.imageView = ((RoundedImageView)findViewById(2131559707));
    this.adView = ((MediationAdsItemView)findViewById(2131558968));
    // 0 is View.VISIBLE; the placeholder stays up until setupView succeeds.
    this.placeholder.setVisibility(0);
  }

  public void setupView(MediationAdItem paramMediationAdItem)
  {
    // A null ad leaves both the placeholder and the ready flag unchanged.
    if (paramMediationAdItem != null)
    {
      this.imageView.setVisibility(0);
      // viewReady turns true only after bindAd returns; if bindAd throws, it stays false and the
      // placeholder stays visible. 8 is View.GONE.
      this.viewReady = false;
      this.adView.setAdsLayoutId(2130903094);
      this.adView.bindAd(paramMediationAdItem, 2131558643, false);
      this.placeholder.setVisibility(8);
      this.viewReady = true;
    }
  }
}
