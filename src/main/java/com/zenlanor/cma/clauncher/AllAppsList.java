/*
 * Keeps the in-memory list of launchable activities plus three change lists for a later bind step
 * to drain. Each app's lasting id comes from the provider's all_app table. For every add, remove
 * or update, the package manager is asked for the package's launcher activities, those are diffed
 * against data, and each changed entry goes into added, removed or modified. The lists are plain
 * ArrayLists with no locking.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launchable apps, and what changed since the last bind (added, removed, modified).
 * Used on the model's worker thread only.
 */
final class AllAppsList {
  ArrayList data = new ArrayList();
  ArrayList added = new ArrayList();
  ArrayList removed = new ArrayList();
  ArrayList modified = new ArrayList();
  /** Set when newly installed apps were added; BindFinishTask clears it. */
  boolean needsRefresh;
  private final IconCache iconCache;

  AllAppsList(IconCache iconCache) {
    this.iconCache = iconCache;
  }

  /** Every launchable activity, or those of one package. */
  static List<ResolveInfo> findActivities(Context context, String packageName) {
    // A null packageName leaves the intent without a package, so the query returns the launcher
    // activities of every package.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
    return context.getPackageManager().queryIntentActivities(intent, 0);
  }

  /** Adds the app with the id of its all_app row, inserting the row when there is none. */
  AppInfo add(Context context, ResolveInfo info) {
    AppInfo app = new AppInfo(info, iconCache);
    // idFor may insert an all_app row, so adding does provider I/O; the app gets -1 when that
    // insert fails.
    app.id = idFor(context, app);
    // No duplicate check is made here; addPackage checks find first, and loadAllApps clears data
    // before adding.
    data.add(app);
    added.add(app);
    return app;
  }

  /** Adds the package's activities not listed yet; newInstall asks the callbacks to show them. */
  void addPackage(Context context, String packageName, boolean newInstall) {
    for (ResolveInfo info : findActivities(context, packageName)) {
      if (find(info) == null) {
        add(context, info);
        // Only an activity that was actually added can set the flag, and with newInstall false the
        // flag keeps its previous value.
        needsRefresh |= newInstall;
      }
    }
  }

  void removePackage(Context context, String packageName) {
    // Iterator removal lets entries be dropped while data is being walked; this method doesn't
    // touch the app's all_app row.
    for (Iterator it = data.iterator(); it.hasNext(); ) {
      AppInfo app = (AppInfo) it.next();
      if (app.getPackageName().equals(packageName)) {
        it.remove();
        removed.add(app);
      }
    }
  }

  /** Drops the package's activities that are gone, reloads the others' labels and icons, adds new ones. */
  void updatePackage(Context context, String packageName) {
    List<ResolveInfo> infos = findActivities(context, packageName);
    for (Iterator it = data.iterator(); it.hasNext(); ) {
      AppInfo app = (AppInfo) it.next();
      // findInfo compares class names only, which is enough because infos holds just this
      // package's activities.
      if (app.getPackageName().equals(packageName) && findInfo(infos, app) == null) {
        it.remove();
        removed.add(app);
      }
    }
    for (ResolveInfo info : infos) {
      AppInfo app = find(info);
      if (app == null) {
        add(context, info);
      } else {
        // Dropping the cache entry first makes getTitleAndIcon reload the label and icon from the
        // package manager instead of returning the old ones.
        iconCache.remove(app.componentName);
        iconCache.getTitleAndIcon(app, info);
        // Every activity that is still present goes into modified, whether or not its label or
        // icon changed.
        modified.add(app);
      }
    }
  }

  private AppInfo find(ResolveInfo info) {
    for (Object o : data) {
      AppInfo app = (AppInfo) o;
      // Matches on both package and class name by a linear scan over data, so addPackage and
      // updatePackage cost one scan per activity.
      if (app.componentName.getPackageName().equals(info.activityInfo.packageName)
          && app.componentName.getClassName().equals(info.activityInfo.name))
        return app;
    }
    return null;
  }

  private static ResolveInfo findInfo(List<ResolveInfo> infos, AppInfo app) {
    for (ResolveInfo info : infos) {
      if (app.componentName.getClassName().equals(info.activityInfo.name))
        return info;
    }
    return null;
  }

  private static long idFor(Context context, AppInfo app) {
    ContentResolver resolver = context.getContentResolver();
    String component = app.componentName.flattenToString();
    Cursor cursor = resolver.query(AllAppsColumns.allAppsUriNoNotify, new String[] {AllAppsColumns._ID},
        LauncherProviderNew.COMPONENT + "=?", new String[] {component}, null);
    if (cursor != null) {
      try {
        // An existing row is reused, so an app keeps its id, and with it its place in loadAllApps'
        // order, across loads.
        if (cursor.moveToFirst())
          return cursor.getLong(0);
      } finally {
        cursor.close();
      }
    }
    ContentValues values = new ContentValues();
    values.put(LauncherProviderNew.COMPONENT, component);
    // String.valueOf stores the text "null" for a null title instead of failing.
    values.put(LauncherProviderNew.TITLE, String.valueOf(app.title));
    Uri uri = resolver.insert(AllAppsColumns.allAppsUriNoNotify, values);
    // The provider returns null for a failed insert, such as a duplicate component, and that maps
    // to -1, the same as ItemInfo's no-row value.
    return uri == null ? -1 : ContentUris.parseId(uri);
  }
}
