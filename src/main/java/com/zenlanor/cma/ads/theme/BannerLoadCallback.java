/*
 * Picasso target for a theme's banner image, started by IconLoadCallback once the icon has loaded.
 * Failure and success both remove it from ThemePushManager.loadingTargets, then clear or set the
 * theme's banner, then show the notification with the parent's context, theme and listener.
 */
package com.zenlanor.cma.ads.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class BannerLoadCallback
  implements Target
{
  final IconLoadCallback parent;

  BannerLoadCallback(IconLoadCallback paramIconLoadCallback)
  {
    this.parent = paramIconLoadCallback;
  }

  @Override
  public final void onBitmapFailed(Drawable paramDrawable)
  {
    // Picasso holds targets only weakly, so loadingTargets keeps this one reachable until a
    // callback arrives; removing it here lets it go.
    ThemePushManager.loadingTargets.remove(this);
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages banner download failed");
    this.parent.theme.banner = null;
    ThemePushManager.showNotification(this.parent.context, this.parent.theme, this.parent.listener);
  }

  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, Picasso.LoadedFrom paramLoadedFrom)
  {
    ThemePushManager.loadingTargets.remove(this);
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages banner download finished");
    this.parent.theme.banner = paramBitmap;
    ThemePushManager.showNotification(this.parent.context, this.parent.theme, this.parent.listener);
  }

  @Override
  public final void onPrepareLoad(Drawable paramDrawable)
  {
  }
}
