package com.zenlanor.cma.ads.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.zenlanor.cma.R;

/**
 * Handler on the main looper; message 1 binds ads to slots, message 100 starts the pager's auto
 * flip, and other codes do nothing.
 */
final class BannerHandler extends Handler
{
  final BannerAdsWidget widget;

  BannerHandler(BannerAdsWidget paramBannerAdsWidget, Looper paramLooper)
  {
    super(paramLooper);
    this.widget = paramBannerAdsWidget;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Bind the loaded ads to the item views, one per slot
      if ((this.widget.itemViews != null) && (!this.widget.itemViews.isEmpty()))
      {
        for (int i = 0; i < this.widget.mSlotCount; i++)
        {
          // Slots beyond the number of ads keep whatever they already show.
          if (i < this.widget.mAdsItems.size())
          {
            MediationAdItem localMediationAdItem = this.widget.mAdsItems.get(i);
            try
            {
              this.widget.itemViews.get(i).setupView(localMediationAdItem);
            }
            catch (Exception localException)
            {
              // A failed bind is printed, and the remaining slots are still tried.
              localException.printStackTrace();
            }
          }
        }
      }
      break;
    case 100:
      // Sent five seconds after a five-slot load: the stack starts flipping back one page at a time.
      ((WidgetViewPage)this.widget.findViewById(R.id.banner_ads_widget_pager)).startAutoScroll();
      break;
    default:
      break;
    }
  }
}
