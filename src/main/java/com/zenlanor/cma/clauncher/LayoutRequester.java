package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;

/**
 * Requests a new layout of the view each time it is called back.
 */
final class LayoutRequester implements ValueAnimator.AnimatorUpdateListener {
  final ViewContainer view;

  LayoutRequester(ViewContainer view) {
    this.view = view;
  }

  /**
   * Every callback requests layout; the animator argument is not read.
   */
  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    this.view.requestLayout();
  }
}
