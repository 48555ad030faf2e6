/*
 * Subclasses supply the widget's layout and size; the spanX and spanY fields start at one cell
 * each for subclasses to use.
 */
package com.zenlanor.cma.clauncher;

/**
 * A custom widget on the workspace: the layout whose root is its WorkspaceWidget view, and the cells
 * it spans.
 */
public abstract class CustomWidgetInfo
{
  protected int spanX = 1;
  protected int spanY = 1;

  public abstract int getLayoutId();

  public abstract int getSpanX();

  public abstract int getSpanY();
}
