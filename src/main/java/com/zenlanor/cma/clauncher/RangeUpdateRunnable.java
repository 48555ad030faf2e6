/*
 * Binds a slice of an item list to the callbacks the owner resolves, with the same body as
 * RangeAddRunnable.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Binds a range of the given items.
 */
final class RangeUpdateRunnable implements Runnable {
  final TaskHost owner;
  final ModelCallbacks target;
  final ArrayList items;
  final int start;
  final int count;

  RangeUpdateRunnable(TaskHost owner, ModelCallbacks target, ArrayList items, int start, int count) {
    this.owner = owner;
    this.target = target;
    this.items = items;
    this.start = start;
    this.count = count;
  }

  public final void run() {
    ModelCallbacks callbacks = this.owner.resolve(this.target);
    // Start 3 with count 4 passes 3 and 7 to bindItems. When resolve gives null, nothing is bound.
    if (callbacks != null)
      callbacks.bindItems(this.items, this.start, this.start + this.count);
  }
}
