package com.zenlanor.cma.clauncher;

final class RunnableAnimatorListener extends com.d.a.d_2 {
  final Runnable action;
  final PagedView pagedView;

  RunnableAnimatorListener(PagedView pagedView, Runnable action) {
    this.pagedView = pagedView;
    this.action = action;
  }

  /**
   * Runs the stored action each time this callback fires.
   */
  @Override
  public final void d(com.d.a.a_2 animation) {
    action.run();
  }
}
