/*
 * Passes a map to bindMap on the callbacks the owner resolves for the target, on whatever thread
 * runs this.
 */
package com.zenlanor.cma.clauncher;

import java.util.HashMap;

/**
 * Binds the given map.
 */
final class MapApplyRunnable implements Runnable {
  final TaskHost owner;
  final ModelCallbacks target;
  final HashMap map;

  MapApplyRunnable(TaskHost owner, ModelCallbacks target, HashMap map) {
    this.owner = owner;
    this.target = target;
    this.map = map;
  }

  public final void run() {
    // A null result from resolve skips the bind.
    ModelCallbacks callbacks = this.owner.resolve(this.target);
    if (callbacks != null)
      callbacks.bindMap(this.map);
  }
}
