/*
 * Shows the launcher's settings screen, built from the launcher_settings XML resource, where the
 * transition effect is chosen and stored under TRANSITION_EFFECT.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher's settings: the page transition effect.
 */
public class LauncherSettings extends PreferenceActivity {
  /** A string preference holding the effect number (PageTransformer). */
  static final String TRANSITION_EFFECT = "transition_effect";

  @Override
  @SuppressWarnings("deprecation")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.launcher_settings);
  }
}
