/*
 * Binds a whole item list, from index 0 to its size, to whatever callbacks the owner resolves for
 * the target.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Binds all of the given items.
 */
final class BatchAddRunnable implements Runnable {
  final TaskHost owner;
  final ModelCallbacks target;
  final ArrayList items;

  BatchAddRunnable(TaskHost owner, ModelCallbacks target, ArrayList items) {
    this.owner = owner;
    this.target = target;
    this.items = items;
  }

  public final void run() {
    // When resolve yields null, the list is not bound at all.
    ModelCallbacks callbacks = this.owner.resolve(this.target);
    if (callbacks != null)
      callbacks.bindItems(this.items, 0, this.items.size());
  }
}
