/*
 * Lays out a CellLayout's children on a columns-by-rows grid, sizing each to its span and placing
 * it at its cell, both scaled from this view's size. To glide, moveChild marks a child,
 * startReflow records its current position and starts an animator, and each layout during the
 * animation places the child between the recorded and the new spot. startReflow must run after the
 * moves but before the layout they request.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.animation.ValueAnimator;

/**
 * The children of a CellLayout, each placed on its cells; moved children can glide to their new
 * cells.
 */
public class ViewContainer extends ViewGroup implements PageContainer {
  private static final long REFLOW_DURATION = 250L;
  private final int columns;
  private final int rows;
  private ValueAnimator reflow;

  public ViewContainer(Context context, int columns, int rows) {
    super(context);
    this.columns = columns;
    this.rows = rows;
  }

  /** Where a child sits, in cells, and where it glides from, in pixels. */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    boolean animating;
    int fromX;
    int fromY;

    public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
      super(MATCH_PARENT, MATCH_PARENT);
      this.cellX = cellX;
      this.cellY = cellY;
      this.spanX = spanX;
      this.spanY = spanY;
    }
  }

  /** Gives the child new cells; with animate it glides there once startReflow runs. */
  void moveChild(View child, int cellX, int cellY, boolean animate) {
    LayoutParams lp = (LayoutParams) child.getLayoutParams();
    // Same cell: nothing changes and no layout is requested, so an unmoved child never glides.
    if (lp.cellX == cellX && lp.cellY == cellY)
      return;
    lp.cellX = cellX;
    lp.cellY = cellY;
    // A child never laid out has no position to glide from, so it just appears at its cell.
    lp.animating = animate && child.isLaidOut();
    requestLayout();
  }

  /** Lets the moved children glide from where they are to their cells. */
  void startReflow() {
    boolean any = false;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      if (lp.animating) {
        // Read before the requested layout runs, these are still the old position; if that layout
        // ran first with no glide running, it cleared animating and the child jumps instead.
        lp.fromX = child.getLeft();
        lp.fromY = child.getTop();
        any = true;
      }
    }
    if (!any)
      return;
    // A glide in progress is replaced; children it was moving start again from where they stand
    // now.
    if (reflow != null)
      reflow.cancel();
    reflow = ValueAnimator.ofFloat(0f, 1f).setDuration(REFLOW_DURATION);
    reflow.addUpdateListener(new LayoutRequester(this));
    reflow.start();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      // Integer sizes: with 4 columns, width 1080 and span 2 give 540; remainders are dropped.
      child.measure(MeasureSpec.makeMeasureSpec(width * lp.spanX / columns, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height * lp.spanY / rows, MeasureSpec.EXACTLY));
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    float fraction = reflow != null && reflow.isRunning() ? reflow.getAnimatedFraction() : 1f;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      int x = (r - l) * lp.cellX / columns;
      int y = (b - t) * lp.cellY / rows;
      if (lp.animating && fraction < 1f) {
        // Linear between the old and new spot: from 0 to 810 at fraction 0.5 gives 405.
        x = Math.round(lp.fromX + (x - lp.fromX) * fraction);
        y = Math.round(lp.fromY + (y - lp.fromY) * fraction);
      } else {
        // The flag is cleared once a layout sees the glide done, so later layouts don't glide
        // again.
        lp.animating = false;
      }
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    // A child added without params takes cell (0,0) with a 1x1 span.
    return new LayoutParams(0, 0, 1, 1);
  }

  @Override
  public View getPageChildAt(int index) {
    return getChildAt(index);
  }

  @Override
  public int getPageChildCount() {
    return getChildCount();
  }

  @Override
  public void invalidateLayout() {
    requestLayout();
    invalidate();
  }
}
