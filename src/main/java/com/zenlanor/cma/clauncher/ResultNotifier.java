package com.zenlanor.cma.clauncher;

/**
 * Hands the current result to the callbacks and then tells them that it is finished.
 */
final class ResultNotifier implements Runnable {
  final TaskHost owner;
  final ModelCallbacks listener;

  ResultNotifier(TaskHost owner, ModelCallbacks listener) {
    this.owner = owner;
    this.listener = listener;
  }

  /**
   * A null listener skips both calls; otherwise onResult always comes before onFinished.
   */
  public final void run() {
    if (this.listener != null) {
      this.listener.onResult(ResultCache.get());
      this.listener.onFinished();
    }
  }
}
