package com.zenlanor.cma.clauncher;

/**
 * Calls onPageReady() on the callbacks if they are still current.
 */
final class ViewCallRunner implements Runnable {
  final TaskHost owner;
  final ModelCallbacks listener;

  ViewCallRunner(TaskHost owner, ModelCallbacks listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public final void run() {
    // When resolve yields null, onPageReady is skipped.
    ModelCallbacks callbacks = this.owner.resolve(this.listener);
    if (callbacks != null)
      callbacks.onPageReady();
  }
}
