/*
 * Copies the default white list, collects the ids of loaded apps whose package is on that list
 * into a comma-separated string, and commits it. A flag marking the default as set is committed
 * along with it.
 */
package com.zenlanor.cma.clauncher;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stores the ids of the loaded apps whose packages are on the default white list
 * in the preferences file.
 */
final class DefaultWhiteListWriter implements Runnable {
  final TaskHost owner;
  final SharedPreferences prefs;

  DefaultWhiteListWriter(TaskHost owner, SharedPreferences prefs) {
    this.owner = owner;
    this.prefs = prefs;
  }

  public final void run() {
    // Reads the model's app list directly rather than a copy.
    ArrayList apps = this.owner.model.allApps.data;
    ArrayList whiteList = new ArrayList();
    // First phase appends every default package name. When i reaches the array length, the second
    // phase runs and the method returns from inside it.
    for (int i = 0;; ++i) {
      if (i >= LauncherModel.DEFAULT_WHITE_LIST.length) {
        String ids = "";
        for (int j = 0; ; ++j) {
          if (j >= apps.size()) {
            // Drops the trailing comma, so "12,34," becomes "12,34". With no matching app the
            // string stays empty.
            if (((ids != null) && (ids.length() > 0)))
              ids = ids.substring(0, ids.lastIndexOf(","));
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("clean_white_list", ids);
            editor.putBoolean("default_white_list_set", true);
            // commit writes synchronously and blocks until the preferences are stored.
            editor.commit();
            return;
          }
          AppInfo app = (AppInfo)apps.get(j);
          if (whiteList.contains(app.getPackageName()))
            ids = ids + app.getId() + ",";
        }
      }
      whiteList.add(LauncherModel.DEFAULT_WHITE_LIST[i]);
    }
  }
}
