/*
 * One launcher activity: its component name and start intent are built from a ResolveInfo, then
 * its title and icon come from the IconCache, which loads them from the package manager on first
 * use.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * A launchable activity of an installed app.
 */
public class AppInfo extends ItemInfo {
  final ComponentName componentName;
  /** Starts the app as the system's launcher would. */
  final Intent intent;
  CharSequence title;
  Bitmap icon;

  AppInfo(ResolveInfo info, IconCache iconCache) {
    componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    iconCache.getTitleAndIcon(this, info);
  }

  public String getPackageName() {
    return componentName.getPackageName();
  }

  /**
   * The id is inherited from ItemInfo and is set by AllAppsList.add after construction.
   */
  public long getId() {
    return id;
  }
}
