/*
 * Eager singleton that reads each switch from the launcher application's default SharedPreferences
 * on every call, so a changed value shows on the next getBoolean.
 */
package com.zenlanor.cma;

import android.preference.PreferenceManager;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * Feature switches, each a boolean stored under its key in the app's default preferences.
 */
public class SwitchService
{
  private static final SwitchService instance = new SwitchService();

  public static SwitchService getInstance()
  {
    return instance;
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    // Uses the application instance, not a caller's context, so it works from anywhere once
    // LauncherApplication exists; an absent key gives defaultValue.
    return PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getInstance()).getBoolean(key, defaultValue);
  }
}
