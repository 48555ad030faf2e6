/*
 * Writes string values to the launcher's private preferences file, reached through the Application
 * singleton so callers pass no Context.
 */
package com.zenlanor.cma.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * The launcher's own preferences, reached through the Application.
 */
public final class PreferenceUtils
{
  public static final String PREFS_NAME = "launcher_prefs";

  private PreferenceUtils()
  {
  }

  private static SharedPreferences getPrefs()
  {
    return LauncherApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static void putString(String key, String value)
  {
    // apply updates memory at once and writes to disk in the background, so a failed write isn't
    // reported.
    getPrefs().edit().putString(key, value).apply();
  }
}
