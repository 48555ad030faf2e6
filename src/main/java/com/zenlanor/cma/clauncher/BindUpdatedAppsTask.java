package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Hands the updated apps to the callbacks if they are still the current ones.
 */
final class BindUpdatedAppsTask implements Runnable {
  final PackageChangeTask owner;
  final ModelCallbacks target;
  final ArrayList apps;

  BindUpdatedAppsTask(PackageChangeTask owner, ModelCallbacks target, ArrayList apps) {
    this.owner = owner;
    this.target = target;
    this.apps = apps;
  }

  public final void run() {
    ModelCallbacks callbacks;
    if (this.owner.model.callbacks != null)
      callbacks = this.owner.model.callbacks.get();
    else
      callbacks = null;
    // The callbacks are read again at run time; if they were replaced or released after posting,
    // the updated apps are dropped.
    if ((this.target != callbacks) || (callbacks == null))
      return;
    this.target.bindUpdatedApps(this.apps);
  }
}
