/*
 * onReceive and push start a ThemeFetchTask on a new named thread, with the application context.
 * showNotificationAndFetchImages starts the image chain with an IconLoadCallback, held in
 * loadingTargets while Picasso loads. showNotification builds and posts the notification and then
 * tells the listener. The tag TAG with the push id identifies a notification, so a second push
 * with the same id replaces the first.
 */
package com.zenlanor.cma.ads.theme;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenlanor.cma.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Theme pushes: the push broadcast (manifest receiver) starts ThemeFetchTask off the main thread; a
 * theme not stored yet ends, through ThemeRefreshTask and the image callbacks, in a notification.
 */
public class ThemePushManager
  extends BroadcastReceiver
{
  public static final String TAG = "ThemePushManager";
  public static final String ACTION_THEME_PUSH = "com.zenlanor.cma.action.THEME_PUSH";
  public static final String EXTRA_ID = "id";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_ICON_URL = "icon_url";
  public static final String EXTRA_DETAIL_URL = "detail_url";
  public static final String EXTRA_BANNER_URL = "banner_url";
  /** Picasso holds its targets weakly, so each image load's target is held here until it hears back. */
  static final Set<Target> loadingTargets = new HashSet<>();

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    ThemePushInfo localThemePushInfo = new ThemePushInfo();
    // A missing id extra gives 0, so all such pushes share one notification slot.
    localThemePushInfo.id = paramIntent.getIntExtra(EXTRA_ID, 0);
    localThemePushInfo.title = paramIntent.getStringExtra(EXTRA_TITLE);
    localThemePushInfo.iconUrl = paramIntent.getStringExtra(EXTRA_ICON_URL);
    localThemePushInfo.detailUrl = paramIntent.getStringExtra(EXTRA_DETAIL_URL);
    localThemePushInfo.bannerUrl = paramIntent.getStringExtra(EXTRA_BANNER_URL);
    Log.d(TAG, "onReceive theme push " + localThemePushInfo.id);
    // Broadcast pushes carry no listener.
    push(paramContext, localThemePushInfo, null);
  }

  /** Runs ThemeFetchTask on its own thread. */
  public static void push(Context paramContext, ThemePushInfo paramThemePushInfo, ThemePushListener paramThemePushListener)
  {
    // A plain thread keeps the work off the receiver's main thread, and the application context
    // outlives the receiver's context.
    new Thread(new ThemeFetchTask(paramThemePushInfo, paramContext.getApplicationContext(), paramThemePushListener), TAG).start();
  }

  /** On the main thread: loads the icon, then the banner, then shows the notification. */
  static void showNotificationAndFetchImages(Context paramContext, ThemePushInfo paramThemePushInfo, ThemePushListener paramThemePushListener)
  {
    Log.d(TAG, "showNotificationAndFetchImages " + paramThemePushInfo.id);
    IconLoadCallback localIconLoadCallback = new IconLoadCallback(paramThemePushInfo, paramContext, paramThemePushListener);
    // Picasso refuses an empty url, which counts as a failed icon.
    if (TextUtils.isEmpty(paramThemePushInfo.iconUrl))
    {
      // Called directly, with no Picasso request, so this callback is never put in loadingTargets.
      localIconLoadCallback.onBitmapFailed(null);
      return;
    }
    // Added before into, because a memory-cache hit can call the target back from inside into
    // itself.
    loadingTargets.add(localIconLoadCallback);
    Picasso.with(paramContext).load(paramThemePushInfo.iconUrl).into(localIconLoadCallback);
  }

  /** Posts the theme's notification: its icon, and its banner when there is one. */
  static void showNotification(Context paramContext, ThemePushInfo paramThemePushInfo, ThemePushListener paramThemePushListener)
  {
    NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
    // The small icon is always the fixed drawable; a null icon bitmap leaves the large icon unset.
    NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(paramContext)
        .setSmallIcon(R.drawable.theme_push_default_icon)
        .setLargeIcon(paramThemePushInfo.icon)
        .setContentTitle(paramThemePushInfo.title)
        .setAutoCancel(true);
    // Without a banner the notification keeps the default style.
    if (paramThemePushInfo.banner != null)
      localBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(paramThemePushInfo.banner).setSummaryText(paramThemePushInfo.title));
    localNotificationManager.notify(TAG, paramThemePushInfo.id, localBuilder.build());
    Log.d(TAG, "showNotification " + paramThemePushInfo.id);
    // Pushes from onReceive pass a null listener, so they skip this call.
    if (paramThemePushListener != null)
      paramThemePushListener.onNotificationShown(paramThemePushInfo);
  }
}
