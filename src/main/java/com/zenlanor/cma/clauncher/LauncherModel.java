/*
 * Owns the app list and a dedicated HandlerThread. Loading runs as a TaskHost, and each package
 * broadcast becomes a PackageChangeTask; both are posted to that one worker, which runs them one
 * at a time in order. Callbacks are held weakly, so a destroyed activity can still be collected
 * while the application keeps the model. initialize must be called before startLoader.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * The launcher's data: the installed apps. Loads them and applies package changes on its worker
 * thread, and tells the callbacks on the main thread (handler).
 */
public class LauncherModel extends BroadcastReceiver {
  /** Packages whose apps are stored in the clean white list at the first load. */
  static final String[] DEFAULT_WHITE_LIST = {
      "com.android.phone", "com.android.dialer", "com.android.contacts", "com.android.mms",
      "com.android.settings", "com.android.deskclock"};

  final LauncherApplication application;
  final AllAppsList allApps;
  final IconCache iconCache;
  WeakReference<ModelCallbacks> callbacks;
  final Handler handler = new Handler(Looper.getMainLooper());
  final Handler worker;
  /** Set by the loader once allApps holds the installed apps. */
  boolean loaded;
  private TaskHost loader;

  LauncherModel(LauncherApplication application, IconCache iconCache) {
    this.application = application;
    this.iconCache = iconCache;
    allApps = new AllAppsList(iconCache);
    HandlerThread thread = new HandlerThread("launcher-loader");
    // The thread is started before getLooper, which returns null for a thread that hasn't started.
    thread.start();
    worker = new Handler(thread.getLooper());
  }

  /** Listens to the system's package broadcasts. */
  void register() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    // Package broadcasts carry the package in a package: URI, so without this scheme the filter
    // would match none of them.
    filter.addDataScheme("package");
    // The external-apps broadcasts carry no data URI, so they need their own filter without the
    // scheme.
    IntentFilter external = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
    external.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
    // From API 33 the exported flag is passed as an argument; older releases only have the
    // overload without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      application.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
      application.registerReceiver(this, external, Context.RECEIVER_EXPORTED);
    } else {
      application.registerReceiver(this, filter);
      application.registerReceiver(this, external);
    }
  }

  void initialize(ModelCallbacks callbacks) {
    this.callbacks = new WeakReference<>(callbacks);
  }

  /** Binds the apps to the current callbacks, loading them first if not loaded yet. */
  void startLoader() {
    // The previous loader is stopped before a new one is posted, so only the newest one works for
    // the current callbacks.
    if (loader != null)
      loader.stop();
    // Throws NullPointerException if initialize was never called, and passes null once the
    // activity has been collected.
    loader = new TaskHost(this, callbacks.get());
    worker.post(loader);
  }

  /** Fills allApps with the installed launchable apps, ordered by their all_app ids. */
  void loadAllApps() {
    // Clearing data first makes a reload start over instead of duplicating entries.
    allApps.data.clear();
    for (ResolveInfo info : AllAppsList.findActivities(application, null)) {
      if (!com.zenlanor.cma.PackageFilter.isIgnored(info.activityInfo.packageName, info.activityInfo.name))
        allApps.add(application, info);
    }
    // Apps from a full load aren't new installs, so the added list that add filled is emptied and
    // left for apps added after the load.
    allApps.added.clear();
    // Ids are all_app row ids, which are kept across loads; ids 7, 3, 12 sort to 3, 7, 12, and the
    // -1 of a failed insert sorts first.
    Collections.sort(allApps.data, (a, b) -> Long.compare(((AppInfo) a).id, ((AppInfo) b).id));
    loaded = true;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    PackageOpHolder op = new PackageOpHolder(this);
    // The operation codes set here are 1 for a new install, 2 for a change or reinstall, 3 for a
    // removal, 4 when external apps become unavailable and 5 when they return.
    if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
      op.operation = 5;
      op.packageNames = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
    } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
      op.operation = 4;
      op.packageNames = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
    } else {
      // The package name is the data URI's scheme-specific part; for example,
      // package:com.android.phone gives com.android.phone.
      op.packageNames = new String[] {intent.getData().getSchemeSpecificPart()};
      boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
      if (Intent.ACTION_PACKAGE_CHANGED.equals(action))
        op.operation = 2;
      else if (Intent.ACTION_PACKAGE_ADDED.equals(action))
        op.operation = replacing ? 2 : 1;
      // A replaced package is removed and added again; the added broadcast updates it.
      else if (!replacing)
        op.operation = 3;
    }
    // Posting to the worker makes the change run after any load or change already queued.
    worker.post(new PackageChangeTask(this, op.operation, op.packageNames));
  }
}
