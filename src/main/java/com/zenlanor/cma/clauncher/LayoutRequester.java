package com.zenlanor.cma.clauncher;

/**
 * Requests a new layout of the view each time it is called back.
 */
final class LayoutRequester implements com.d.a.av {
  final ViewContainer view;

  LayoutRequester(ViewContainer view) {
    this.view = view;
  }

  /**
   * Every callback requests layout; the animator argument is not read.
   */
  @Override
  public final void a(com.d.a.ao animator) {
    this.view.requestLayout();
  }
}
