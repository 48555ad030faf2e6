/*
 * Called by ThemePushManager.showNotification right after notify, with the info that was posted.
 */
package com.zenlanor.cma.ads.theme;

/**
 * Hears that a pushed theme's notification was posted.
 */
public interface ThemePushListener
{
  void onNotificationShown(ThemePushInfo paramThemePushInfo);
}
