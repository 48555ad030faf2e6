package com.zenlanor.cma.clauncher;

/**
 * Clears the pending refresh flag and tells the callbacks, if still current, that binding is finished.
 */
final class BindFinishTask implements Runnable {
  final PackageChangeTask owner;
  final ModelCallbacks target;

  BindFinishTask(PackageChangeTask owner, ModelCallbacks target) {
    this.owner = owner;
    this.target = target;
  }

  public final void run() {
    // Cleared before the callback check, so the flag is reset even when the callbacks have
    // changed.
    this.owner.model.allApps.needsRefresh = false;
    ModelCallbacks callbacks;
    if (this.owner.model.callbacks != null)
      callbacks = this.owner.model.callbacks.get();
    else
      callbacks = null;
    if ((this.target != callbacks) || (callbacks == null))
      return;
    this.target.bindFinished();
  }
}
