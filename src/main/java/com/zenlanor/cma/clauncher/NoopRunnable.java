package com.zenlanor.cma.clauncher;

/**
 * Runnable that does nothing when run.
 */
final class NoopRunnable implements Runnable {
  final TaskHost owner;

  NoopRunnable(TaskHost owner) {
    this.owner = owner;
  }

  /**
   * Running has no effect; only the owner reference is kept.
   */
  public final void run() {
  }
}
