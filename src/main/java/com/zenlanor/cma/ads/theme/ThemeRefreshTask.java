/*
 * Posted to the launcher UI handler to pass the fetch task's context, theme and listener to
 * showNotificationAndFetchImages.
 */
package com.zenlanor.cma.ads.theme;

final class ThemeRefreshTask
  implements Runnable
{
  final ThemeFetchTask fetchTask;

  ThemeRefreshTask(ThemeFetchTask paramThemeFetchTask)
  {
    this.fetchTask = paramThemeFetchTask;
  }

  @Override
  public final void run()
  {
    ThemePushManager.showNotificationAndFetchImages(this.fetchTask.context, this.fetchTask.theme, this.fetchTask.listener);
  }
}
