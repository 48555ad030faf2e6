/*
 * FrameLayout whose content is inflated again on each bind, so setAdsLayoutId must be called
 * before bindAd. bindAd removes the old children, inflates the layout into this view, and fills
 * fixed ids for the title, description, call to action and icon, plus a banner id the caller
 * chooses. loadImage hides an image view that has no URL, or hands the URL to Picasso.
 */
package com.zenlanor.ads.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenlanor.cma.R;

/**
 * Shows one mediation ad in the layout set by setAdsLayoutId: title, description, call to action,
 * icon and banner image (loaded by Picasso).
 */
public class MediationAdsItemView extends FrameLayout
{
  private int adsLayoutId;

  public MediationAdsItemView(Context paramContext)
  {
    super(paramContext);
  }

  public MediationAdsItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setAdsLayoutId(int layoutId)
  {
    this.adsLayoutId = layoutId;
  }

  /**
   * Inflates the ad layout afresh and binds the ad; bannerViewId names the layout's ImageView for the
   * banner, and fadeIn whether the images fade in once loaded.
   */
  public void bindAd(MediationAdItem paramMediationAdItem, int bannerViewId, boolean fadeIn)
  {
    // Removing the old children first means a rebind never stacks a second inflated layout.
    removeAllViews();
    // Passing true attaches the inflated views directly to this frame.
    LayoutInflater.from(getContext()).inflate(this.adsLayoutId, this, true);
    ((TextView)findViewById(R.id.ads_item_title)).setText(paramMediationAdItem.getTitle());
    ((TextView)findViewById(R.id.ads_item_desc)).setText(paramMediationAdItem.getDescription());
    ((TextView)findViewById(R.id.ads_item_cta)).setText(paramMediationAdItem.getCta());
    // The layout must contain ads_item_icon and the given banner id, since findViewById returns
    // null otherwise and loadImage would throw.
    loadImage((ImageView)findViewById(R.id.ads_item_icon), paramMediationAdItem.getIconUrl(), fadeIn);
    loadImage((ImageView)findViewById(bannerViewId), paramMediationAdItem.getBannerUrl(), fadeIn);
  }

  private void loadImage(ImageView paramImageView, String url, boolean fadeIn)
  {
    if (TextUtils.isEmpty(url))
    {
      // GONE also frees the view's space; a later ad with a URL gets a freshly inflated view from
      // bindAd, so visibility never needs resetting.
      paramImageView.setVisibility(View.GONE);
      return;
    }
    RequestCreator localRequestCreator = Picasso.with(getContext()).load(url);
    // Without noFade Picasso fades the image in once it has loaded.
    if (!fadeIn)
      localRequestCreator.noFade();
    localRequestCreator.into(paramImageView);
  }
}
