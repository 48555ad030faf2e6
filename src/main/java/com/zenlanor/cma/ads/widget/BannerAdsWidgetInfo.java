/*
 * Describes a custom widget that uses the banner_ads_widget layout and a fixed 4 by 2 span, both
 * returned by its getters.
 */
package com.zenlanor.cma.ads.widget;

import com.zenlanor.cma.R;
import com.zenlanor.cma.clauncher.CustomWidgetInfo;

public class BannerAdsWidgetInfo extends CustomWidgetInfo
{
  public BannerAdsWidgetInfo()
  {
    this.spanX = 4;
    this.spanY = 2;
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.banner_ads_widget;
  }

  @Override
  public final int getSpanX()
  {
    return this.spanX;
  }

  @Override
  public final int getSpanY()
  {
    return this.spanY;
  }
}
