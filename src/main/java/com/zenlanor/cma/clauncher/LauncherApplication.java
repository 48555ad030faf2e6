package com.zenlanor.cma.clauncher;

import android.app.Application;

import app.usage.UsageTimePrefs;

/**
 * The app's start: the manifest's Application.
 */
public class LauncherApplication extends Application {
  private static LauncherApplication instance;

  public static LauncherApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    UsageTimePrefs.setPrefs(getSharedPreferences("usage_time", MODE_PRIVATE));
    startService(new android.content.Intent(this, com.calsalin.weather.service.WeatherPushService.class));
  }
}
