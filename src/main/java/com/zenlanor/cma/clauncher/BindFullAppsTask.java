/*
 * Delivers an app list and an animate flag to the callbacks captured when the task was built. It
 * only does so if they are still the model's current callbacks at run time.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Hands the removed apps to the callbacks if they are still the current ones.
 */
final class BindFullAppsTask implements Runnable {
  final PackageChangeTask owner;
  final ModelCallbacks target;
  final ArrayList apps;
  final boolean animate;

  BindFullAppsTask(PackageChangeTask owner, ModelCallbacks target, ArrayList apps, boolean animate) {
    this.owner = owner;
    this.target = target;
    this.apps = apps;
    this.animate = animate;
  }

  public final void run() {
    ModelCallbacks callbacks;
    // A null callbacks holder on the model is treated like an empty one.
    if (this.owner.model.callbacks != null)
      callbacks = this.owner.model.callbacks.get();
    else
      callbacks = null;
    // If the model's callbacks changed after this task was posted, the old target is skipped.
    if ((this.target != callbacks) || (callbacks == null))
      return;
    // PackageChangeTask passes its removed apps here, with animate false only for operation 4.
    this.target.bindFullApps(this.apps, this.animate);
  }
}
