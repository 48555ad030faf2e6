/*
 * Mutable holder: onReceive fills the id, title and URLs from intent extras, and showNotification
 * reads the bitmaps, where a null banner means no big picture.
 */
package com.zenlanor.cma.ads.theme;

import android.graphics.Bitmap;

/**
 * One theme push: what the push carries, and the images fetched for its notification.
 */
public class ThemePushInfo
{
  public int id;
  public String title;
  public String iconUrl;
  public String detailUrl;
  public String bannerUrl;
  public Bitmap icon;
  public Bitmap banner;
}
