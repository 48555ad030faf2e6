/*
 * Passes one item to bindItem on the callbacks the owner resolves for the target.
 */
package com.zenlanor.cma.clauncher;

final class ItemUpdateRunnable implements Runnable {
  final TaskHost owner;
  final ModelCallbacks target;
  final ItemInfo item;

  ItemUpdateRunnable(TaskHost owner, ModelCallbacks target, ItemInfo item) {
    this.owner = owner;
    this.target = target;
    this.item = item;
  }

  public final void run() {
    ModelCallbacks callbacks = this.owner.resolve(this.target);
    // When resolve gives null, the item is not bound.
    if (callbacks != null)
      callbacks.bindItem(this.item);
  }
}
