/*
 * First stage of fetching a theme notification's images with Picasso, where the icon result picks
 * the next step. On failure the icon falls back to a bundled drawable and the banner is skipped.
 * On success the notification is shown at once when there is no banner URL; otherwise a
 * BannerLoadCallback is added to loadingTargets and loaded, and that callback shows the
 * notification. Each callback first removes this target from loadingTargets.
 */
package com.zenlanor.cma.ads.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenlanor.cma.R;

final class IconLoadCallback
  implements Target
{
  final Context context;
  final ThemePushListener listener;
  final ThemePushInfo theme;

  IconLoadCallback(ThemePushInfo paramThemePushInfo, Context paramContext, ThemePushListener paramThemePushListener)
  {
    this.theme = paramThemePushInfo;
    this.context = paramContext;
    this.listener = paramThemePushListener;
  }

  @Override
  public final void onBitmapFailed(Drawable paramDrawable)
  {
    ThemePushManager.loadingTargets.remove(this);
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages icon download failed");
    // The notification still goes out, with the bundled default icon and no banner, so a failed
    // icon download never blocks it.
    this.theme.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.theme_push_default_icon);
    this.theme.banner = null;
    ThemePushManager.showNotification(this.context, this.theme, this.listener);
  }

  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, Picasso.LoadedFrom paramLoadedFrom)
  {
    ThemePushManager.loadingTargets.remove(this);
    Log.d(ThemePushManager.TAG, "showNotificationAndFetchImages icon download finished");
    this.theme.icon = paramBitmap;
    if (TextUtils.isEmpty(this.theme.bannerUrl))
    {
      this.theme.banner = null;
      ThemePushManager.showNotification(this.context, this.theme, this.listener);
      return;
    }
    BannerLoadCallback localBannerLoadCallback = new BannerLoadCallback(this);
    if (!TextUtils.isEmpty(this.theme.bannerUrl))
    {
      // The banner target is kept in loadingTargets before loading so it stays reachable while
      // Picasso holds it only weakly.
      ThemePushManager.loadingTargets.add(localBannerLoadCallback);
      Picasso.with(this.context).load(this.theme.bannerUrl).into(localBannerLoadCallback);
    }
  }

  @Override
  public final void onPrepareLoad(Drawable paramDrawable)
  {
  }
}
