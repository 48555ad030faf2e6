package com.zenlanor.cma.clauncher;

/**
 * Holds a timestamp for its owner; running it has no effect.
 */
final class TimestampRunnable implements Runnable {
  final TaskHost owner;
  final long timestamp;

  /**
   * Both fields are final and set only here; run never reads them.
   */
  TimestampRunnable(TaskHost owner, long timestamp) {
    this.owner = owner;
    this.timestamp = timestamp;
  }

  public final void run() {
    // Intentionally does nothing.
  }
}
