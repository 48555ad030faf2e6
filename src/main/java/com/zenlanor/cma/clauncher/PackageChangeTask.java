/*
 * Applies an add, update or remove operation for a set of package names to the model's app list.
 * It then takes the added, modified and removed lists that the app list filled, leaving fresh
 * empty lists in their place. Removed apps also lose their icon-cache entries. One bind task per
 * non-empty list is posted to the model's handler, and handler order keeps BindFinishTask after
 * the others. With no callbacks registered, the taken lists are simply dropped.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;

import java.util.ArrayList;

/**
 * Applies a package operation to the app list and posts the resulting changes to the callbacks.
 */
final class PackageChangeTask implements Runnable {
  final LauncherModel model;
  String[] packageNames = null;
  /**
   * Operation codes handled: 1 and 5 add, 2 updates, 3 and 4 remove. Any other code leaves the app
   * list unchanged but still drains pending changes.
   */
  int operation = 0;

  public PackageChangeTask(LauncherModel model, int operation, String[] packageNames) {
    this.model = model;
    this.operation = operation;
    this.packageNames = packageNames;
  }

  public final void run() {
    LauncherApplication application = this.model.application;
    String[] arrayOfString = this.packageNames;
    // A null or empty package array does nothing, not even the draining of pending lists.
    if (arrayOfString != null && arrayOfString.length > 0) {
      int j = arrayOfString.length;
      switch (this.operation) {
        case 1:
        case 5:
          boolean retval;
          for (int k = 0; k < j; ++k) {
            // The flag given to addPackage is true only for operation 1 and false for operation 5.
            if (operation == 1) {
              retval = true;
            } else {
              retval = false;
            }
            // Ignored packages are skipped for add and update; the removal branch below passes
            // every name.
            if (!com.zenlanor.cma.PackageFilter.isIgnored(arrayOfString[k], null))
              this.model.allApps.addPackage(application, arrayOfString[k], retval);
          }
          break;
        case 2:
          for (int m = 0; m < j; ++m) {
            if (!com.zenlanor.cma.PackageFilter.isIgnored(arrayOfString[m], null))
              this.model.allApps.updatePackage(application, arrayOfString[m]);
          }
          break;
        case 3:
        case 4:
          for (int n = 0; n < j; ++n) {
            if (this.operation == 4) {
              Log.d("app", "OP_UNAVAILABLE-->removePackage " + arrayOfString[n]);
            }
            this.model.allApps.removePackage(application, arrayOfString[n]);
          }
          break;
        default:
          break;
      }
      ArrayList added;
      // Swaps the list out rather than clearing it, so the posted bind task keeps its own list
      // while the app list starts collecting new changes.
      if (this.model.allApps.added.size() > 0) {
        added = this.model.allApps.added;
        this.model.allApps.added = new ArrayList();
      } else {
        added = null;
      }
      ArrayList removed;
      if (this.model.allApps.removed.size() > 0) {
        removed = this.model.allApps.removed;
        this.model.allApps.removed = new ArrayList();

        // Evicts each removed app's icon from the icon cache, keyed by its component name.
        for (Object app : removed) {
          this.model.iconCache.remove(((AppInfo) app).componentName);
        }
      }
      else
        removed = null;
      ArrayList modified;
      if (model.allApps.modified.size() > 0) {
        modified = this.model.allApps.modified;
        model.allApps.modified = new ArrayList();
      } else {
        modified = null;
      }
      ModelCallbacks callbacks;
      if (this.model.callbacks != null)
        callbacks = this.model.callbacks.get();
      else
        callbacks = null;
      // Without callbacks, the drained lists are discarded here and nothing is posted.
      if (callbacks == null) {
        Log.w("Launcher.Model", "Nobody to tell about the new app.  Launcher is probably loading.");
      } else {
        if (added != null)
          model.handler.post(new BindAddedAppsTask(this, callbacks, added));

        if (modified != null)
          this.model.handler.post(new BindUpdatedAppsTask(this, callbacks, modified));

        if (removed != null) {
          boolean bAnimate;
          // Operation 4 removes without animation; every other removal animates.
          if (this.operation == 4)
            bAnimate = false;
          else
            bAnimate = true;
          this.model.handler.post(new BindFullAppsTask(this, callbacks, removed, bAnimate));
        }

        // Posted after the other bind tasks on the same handler, so it runs after them. It also
        // clears needsRefresh even if the callbacks turn out stale.
        if (this.model.allApps.needsRefresh)
          this.model.handler.post(new BindFinishTask(this, callbacks));
      }
    }
  }
}
