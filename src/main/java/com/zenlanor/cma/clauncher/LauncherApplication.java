/*
 * Creates the single LauncherModel with its IconCache when the process starts and registers its
 * package receiver, so package events are heard even before the Launcher activity exists. It also
 * sets up usage-time prefs and starts WeatherPushService.
 */
package com.zenlanor.cma.clauncher;

import android.app.Application;
import android.content.Intent;

import com.calsalin.weather.service.WeatherPushService;

import app.usage.UsageTimePrefs;

/**
 * The app's start: the manifest's Application.
 */
public class LauncherApplication extends Application {
  private static LauncherApplication instance;
  private LauncherModel model;

  public static LauncherApplication getInstance() {
    return instance;
  }

  public LauncherModel getModel() {
    return model;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    UsageTimePrefs.setPrefs(getSharedPreferences("usage_time", MODE_PRIVATE));
    model = new LauncherModel(this, new IconCache(this));
    model.register();
    startService(new Intent(this, WeatherPushService.class));
  }
}
