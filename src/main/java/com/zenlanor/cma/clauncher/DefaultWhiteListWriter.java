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

  /**
   * First copies DEFAULT_WHITE_LIST into a list, then walks every loaded app and joins the ids of
   * those whose package is on that list.
   */
  public final void run() {
    ArrayList localArrayList1 = this.owner.model.allApps.data;
    ArrayList localArrayList2 = new ArrayList();
    for (int i = 0;; ++i) {
      if (i >= LauncherModel.DEFAULT_WHITE_LIST.length) {
        String str = "";
        for (int j = 0; ; ++j) {
          if (j >= localArrayList1.size()) {
            // Strips the trailing comma, so ids 3 and 7 are stored as "3,7".
            if (((str != null) && (str.length() > 0)))
              str = str.substring(0, str.lastIndexOf(","));
            SharedPreferences.Editor localEditor = this.prefs.edit();
            localEditor.putString("clean_white_list", str);
            localEditor.putBoolean("default_white_list_set", true);
            // commit stores the list and the flag in one write, so neither is saved without the
            // other.
            localEditor.commit();
            return;
          }
          AppInfo localAppInfo = (AppInfo)localArrayList1.get(j);
          if (localArrayList2.contains(localAppInfo.getPackageName()))
            str = str + localAppInfo.getId() + ",";
        }
      }
      localArrayList2.add(LauncherModel.DEFAULT_WHITE_LIST[i]);
    }
  }
}
