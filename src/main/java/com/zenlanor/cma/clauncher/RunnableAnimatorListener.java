/*
 * Runs a stored action when an animation it listens to ends, on the thread that delivers animator
 * callbacks.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunnableAnimatorListener extends AnimatorListenerAdapter {
  final Runnable action;
  final PagedView pagedView;

  RunnableAnimatorListener(PagedView pagedView, Runnable action) {
    this.pagedView = pagedView;
    this.action = action;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Animator also calls onAnimationEnd after a cancel, so a canceled animation runs the action
    // too.
    action.run();
  }
}
