/*
 * Receives the result of a banner ad request for a BannerAdsWidget. Unless the timeout has already
 * fired, each result marks the request finished, cancels the pending timeout and gets message 1
 * sent to bind ads. Interstitial results are ignored.
 */
package com.zenlanor.cma.ads.widget;

import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.request.InterstitialWrapper;
import com.mimeren.ads.mediation.request.RequestListener;

import java.util.List;

final class AdRequestListener
  implements RequestListener
{
  final BannerAdsWidget widget;

  AdRequestListener(BannerAdsWidget paramBannerAdsWidget)
  {
    this.widget = paramBannerAdsWidget;
  }

  @Override
  public final void onFailed(String paramString)
  {
    if (!this.widget.mTimeOunt)
    {
      Log.e("BannerAdsWidget", "admob failed");
      this.widget.mRequestFinished = true;
      this.widget.mHandler.removeCallbacks(this.widget.mTimeOutTask);
      this.widget.mHandler.sendEmptyMessage(1);
    }
  }

  @Override
  public final void onInterstitialSuccess(InterstitialWrapper paramInterstitialWrapper)
  {
  }

  @Override
  public final void onSuccess(List<MediationAdItem> paramList)
  {
    if (!this.widget.mTimeOunt)
    {
      Log.e("BannerAdsWidget", "admob success");
      this.widget.mRequestFinished = true;
      this.widget.mHandler.removeCallbacks(this.widget.mTimeOutTask);
      // A null or empty list binds from the ads already in mAdsItems, so earlier ads stay.
      if ((paramList == null) || (paramList.size() == 0))
      {
        this.widget.mHandler.sendEmptyMessage(1);
        return;
      }
      // Posting through mHandler makes the list swap run on the main looper, before the bind
      // message it sends.
      this.widget.mHandler.post(new AdItemsUpdateTask(this, paramList));
    }
  }
}
