package com.zenlanor.cma.ads.widget;

// Marks the ad request as timed out when no result has arrived yet
final class BannerRefreshTask
  implements Runnable
{
  final BannerAdsWidget widget;

  BannerRefreshTask(BannerAdsWidget paramBannerAdsWidget)
  {
    this.widget = paramBannerAdsWidget;
  }

  @Override
  public final void run()
  {
    if (!this.widget.mRequestFinished)
    {
      this.widget.mTimeOunt = true;
      // Setting mRequestFinished too keeps a second timeout pass from sending again; message 1
      // rebinds whatever ads are already held.
      this.widget.mRequestFinished = true;
      this.widget.mHandler.sendEmptyMessage(1);
    }
  }
}
