/*
 * A workspace page: a FrameLayout that paints a colored rectangle behind its single ViewContainer
 * child of COLUMNS by ROWS cells. Views take cells through ViewContainer layout params, and an
 * icon can be moved within the page or taken from another page. The background alpha drawn is the
 * product of two values set separately, and neither setter invalidates, so callers must redraw to
 * see the change.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A page of the Workspace: a grid of cells (ViewContainer) over a background whose alpha the
 * page transition effects set.
 */
public class CellLayout extends FrameLayout {
  public static final int COLUMNS = 4;
  public static final int ROWS = 5;

  private final ViewContainer container;
  private final Paint backgroundPaint = new Paint();
  private float backgroundAlpha = 1f;
  private float glassAlpha = 1f;

  public CellLayout(Context context) {
    super(context);
    backgroundPaint.setColor(context.getResources().getColor(R.color.page_background));
    container = new ViewContainer(context, COLUMNS, ROWS);
    addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // A FrameLayout skips onDraw by default, so without this the background rectangle would never
    // be painted.
    setWillNotDraw(false);
  }

  public ViewContainer getContainer() {
    return container;
  }

  /** Adds a view (an app's icon or a widget) covering spanX by spanY cells from cellX, cellY. */
  public void addViewToCell(View view, int cellX, int cellY, int spanX, int spanY) {
    container.addView(view, new ViewContainer.LayoutParams(cellX, cellY, spanX, spanY));
  }

  /** Puts the icon on the cell, moving it from the page that holds it. */
  void placeIcon(View icon, int cellX, int cellY, boolean animate) {
    // An icon already on this page is moved in place, optionally animated, rather than removed and
    // added again.
    if (icon.getParent() == container) {
      container.moveChild(icon, cellX, cellY, animate);
      return;
    }
    // A view can have only one parent, so it is detached from its old page first; when it lands
    // here it always spans one cell.
    if (icon.getParent() != null)
      ((ViewGroup) icon.getParent()).removeView(icon);
    addViewToCell(icon, cellX, cellY, 1, 1);
  }

  /** Whether a view other than an app's icon (a widget) covers the cell; icons flow around it. */
  boolean isFixedCell(int cellX, int cellY) {
    for (int i = 0; i < container.getPageChildCount(); i++) {
      View child = container.getPageChildAt(i);
      ViewContainer.LayoutParams lp = (ViewContainer.LayoutParams) child.getLayoutParams();
      // A cell is covered when it falls in [cellX, cellX+spanX) by [cellY, cellY+spanY); for
      // example, a 4x2 widget at 0,0 covers rows 0 and 1 but not row 2.
      if (!(child.getTag() instanceof AppInfo) && cellX >= lp.cellX && cellX < lp.cellX + lp.spanX
          && cellY >= lp.cellY && cellY < lp.cellY + lp.spanY)
        return true;
    }
    return false;
  }

  public void setGlassAlpha(float alpha) {
    glassAlpha = alpha;
  }

  /** Sets the background's alpha without redrawing. */
  public void setBackgroundAlphaNoDraw(float alpha) {
    backgroundAlpha = alpha;
  }

  public void setChildrenAlpha(float alpha) {
    container.setAlpha(alpha);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // glassAlpha is used by its magnitude and the product is capped at 1; for example, 0.8 times
    // 0.5 gives 0.4, which is paint alpha 102.
    float alpha = Math.min(1f, backgroundAlpha * Math.abs(glassAlpha));
    backgroundPaint.setAlpha(Math.round(255 * alpha));
    canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
  }
}
