package com.zenlanor.cma.ads.theme;

import android.graphics.Bitmap;
import android.util.Log;

import com.e.b.bg;

/**
 * Banner stage of the image chain; it reads its state from the icon callback that created it.
 */
final class BannerLoadCallback
  implements bg
{
  final IconLoadCallback parent;

  BannerLoadCallback(IconLoadCallback paramIconLoadCallback)
  {
    this.parent = paramIconLoadCallback;
  }

  @Override
  public final void a()
  {
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages banner download failed");
    // A failed banner still shows the notification, just without the banner image.
    this.parent.theme.banner = null;
    ThemePushManager.showNotification(this.parent.context, this.parent.theme, this.parent.listener);
  }

  @Override
  public final void a(Bitmap paramBitmap)
  {
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages banner download finished");
    this.parent.theme.banner = paramBitmap;
    ThemePushManager.showNotification(this.parent.context, this.parent.theme, this.parent.listener);
  }
}
