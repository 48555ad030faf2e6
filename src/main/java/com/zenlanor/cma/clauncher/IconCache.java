/*
 * Caches, per component, the label and the icon bitmap loaded from the package manager, and fills
 * AppInfo fields from that entry. The methods are synchronized because the model's worker and
 * other callers share the map. An entry stays until remove drops it, and the next getTitleAndIcon
 * then reloads it.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Labels and icons of the launchable activities, loaded once each.
 */
public class IconCache {
  private static final class Entry {
    CharSequence title;
    Bitmap icon;
  }

  private final Context context;
  private final int iconSize;
  private final HashMap<ComponentName, Entry> cache = new HashMap<>();

  public IconCache(Context context) {
    this.context = context;
    iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
  }

  synchronized void getTitleAndIcon(AppInfo app, ResolveInfo info) {
    Entry entry = cache.get(app.componentName);
    if (entry == null) {
      PackageManager pm = context.getPackageManager();
      entry = new Entry();
      entry.title = info.loadLabel(pm);
      // Every icon is drawn into a new square bitmap of app_icon_size pixels, so icons of any
      // source size come out the same size.
      entry.icon = toBitmap(info.loadIcon(pm));
      cache.put(app.componentName, entry);
    }
    // Apps with the same component share the single cached title and bitmap instance.
    app.title = entry.title;
    app.icon = entry.icon;
  }

  public synchronized void remove(ComponentName componentName) {
    cache.remove(componentName);
  }

  private Bitmap toBitmap(Drawable drawable) {
    Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, iconSize, iconSize);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }
}
