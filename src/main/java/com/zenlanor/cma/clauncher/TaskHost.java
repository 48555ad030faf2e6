/*
 * Runs one load on the model's worker thread: it copies the app list and posts runnables to the
 * model's handler that bind it to the callbacks, then stores it in ResultCache and posts the
 * result notice. Posts on one handler run in order, so binding comes before the notice. resolve
 * drops the work once stop() is called or the model's callbacks change.
 */
package com.zenlanor.cma.clauncher;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * The loader: on the model's worker thread, loads the installed apps (once) and binds them to the
 * callbacks on the main thread.
 */
final class TaskHost implements Runnable {
  /** Items bound per RangeAddRunnable: one page. */
  static final int ITEMS_PER_PAGE = CellLayout.COLUMNS * CellLayout.ROWS;

  final LauncherModel model;
  private final ModelCallbacks callbacks;
  private volatile boolean stopped;

  TaskHost(LauncherModel model, ModelCallbacks callbacks) {
    this.model = model;
    this.callbacks = callbacks;
  }

  void stop() {
    stopped = true;
  }

  /** The target while it is still the model's callbacks and this loader runs; else null. */
  ModelCallbacks resolve(ModelCallbacks target) {
    // Compared by identity: a new callbacks object registered with the model makes this loader's
    // target stale.
    ModelCallbacks current = model.callbacks == null ? null : model.callbacks.get();
    if (stopped || target != current)
      return null;
    return target;
  }

  public void run() {
    if (resolve(callbacks) == null)
      return;
    ArrayList items;
    if (!model.loaded) {
      model.loadAllApps();
      items = new ArrayList(model.allApps.data);
      // First load: page by page, the first page shown as soon as it is bound.
      for (int start = 0; start < items.size() || start == 0; start += ITEMS_PER_PAGE) {
        model.handler.post(new RangeAddRunnable(this, callbacks, items, start,
            Math.min(ITEMS_PER_PAGE, items.size() - start)));
        // Posted after the first range only, so it runs once that page is bound and before the
        // remaining pages.
        if (start == 0)
          model.handler.post(new ViewCallRunner(this, callbacks));
      }
    } else {
      // Loaded before (a new launcher screen): the apps are at hand, bound in one go.
      items = new ArrayList(model.allApps.data);
      model.handler.post(new BatchAddRunnable(this, callbacks, items));
      model.handler.post(new ViewCallRunner(this, callbacks));
    }
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(model.application);
    if (!prefs.getBoolean("default_white_list_set", false))
      new DefaultWhiteListWriter(this, prefs).run();
    ResultCache.set(items);
    model.handler.post(new ResultNotifier(this, callbacks));
  }
}
