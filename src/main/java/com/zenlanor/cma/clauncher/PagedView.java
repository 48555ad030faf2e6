/*
 * Lays its children out as full-width pages side by side and scrolls between them: a horizontal
 * drag moves scrollX directly, and on release snapToPage animates the scroll to a page chosen by
 * position or fling. While a drag or snap runs, drawChild asks the PageTransformer for each page's
 * matrix by effect number and page index; at rest pages draw plainly. Interception and
 * onTouchEvent share downX, lastX and dragging across one gesture.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import android.animation.ValueAnimator;

/**
 * Pages side by side, one screen wide each, that the user scrolls page by page. Each page is drawn
 * through PageTransformer for the transition effect while the pages move.
 */
public class PagedView extends ViewGroup {
  private static final long SNAP_DURATION = 300L;

  /** The pages' left inset. */
  int edgeOffset;
  /** The page transition effect (PageTransformer); effects other than 2 to 8 draw plainly. */
  int transitionEffect;
  /**
   * The page shown at rest; set only by a snap's listener and pulled back in onLayout when pages
   * go away.
   */
  private int currentPage;
  private final PageTransformer transformer;
  private final int touchSlop;
  private final int minFlingVelocity;
  private VelocityTracker velocityTracker;
  /**
   * downX is where the gesture began, for the slop test; lastX is the previous x, so each move
   * scrolls by the change since the last event.
   */
  private float downX;
  private float lastX;
  private boolean dragging;
  private ValueAnimator snapAnimator;

  public PagedView(Context context) {
    super(context);
    transformer = PageTransformer.create(this);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
  }

  public int getCurrentScreen() {
    return currentPage;
  }

  /** Distance between two neighbouring pages: the width. */
  public int getScrollDistance() {
    return getMeasuredWidth();
  }

  public int getPageOffset(int index) {
    return getChildAt(index).getLeft();
  }

  /**
   * How far the screen has scrolled past the page, in pages: 0 on screen, 1 for the page one page to
   * the left (scrolled off), -1 for the page one page to the right.
   */
  public float getScrollProgress(int index) {
    // Pages sit at i * width, so with width 1080 and scrollX 1620 (halfway from page 1 to 2), page
    // 1 gives (1620-1080)/1080 = 0.5 and page 2 gives -0.5.
    return (getScrollX() - getPageOffset(index)) / (float) getScrollDistance();
  }

  /** Whether pages are drawn in place while scrolling; they move with the scroll here. */
  public boolean keepsPagesFixed() {
    return false;
  }

  /** Scrolls to the page, gliding. */
  public void snapToPage(int page) {
    // Clamps into the pages: with 3 pages, 5 becomes 2 and -1 becomes 0; with no pages the target
    // is 0.
    final int target = Math.max(0, Math.min(page, getChildCount() - 1));
    // A snap already running is stopped so two animators don't fight over scrollX; the new one
    // starts from wherever the scroll is now.
    if (snapAnimator != null)
      snapAnimator.cancel();
    snapAnimator = ValueAnimator.ofInt(getScrollX(), target * getScrollDistance()).setDuration(SNAP_DURATION);
    snapAnimator.addUpdateListener(animator -> scrollTo((Integer) animator.getAnimatedValue(), 0));
    // currentPage and the alpha are updated in the listener, not here, so currentPage keeps the
    // old page while the glide runs.
    snapAnimator.addListener(new RunnableAnimatorListener(this, () -> {
      currentPage = target;
      // At rest the pages are drawn plainly, at full alpha.
      for (int i = 0; i < getChildCount(); i++)
        transformer.resetLayoutAlpha(getChildAt(i));
    }));
    snapAnimator.start();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    edgeOffset = getPaddingLeft();
    int width = r - l;
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
    }
    // If pages were removed, for example 4 shrinking to 2 while currentPage is 3, the page falls
    // back to the last one, or 0 with none.
    if (currentPage >= getChildCount())
      currentPage = Math.max(0, getChildCount() - 1);
    // A drag or snap owns scrollX; resetting it here would make the pages jump under the finger or
    // the animation.
    if (!isScrolling())
      scrollTo(currentPage * width, 0);
  }

  /** Whether the pages are dragged or snapping. */
  private boolean isScrolling() {
    return dragging || (snapAnimator != null && snapAnimator.isRunning());
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    // The effect applies only while the pages move.
    if (!isScrolling())
      return super.drawChild(canvas, child, drawingTime);
    Matrix matrix = transformer.getTransformMatrix(transitionEffect, indexOfChild(child));
    if (matrix == null) {
      // Known effects leave the page undrawn; unknown ones draw it plainly.
      if (transitionEffect >= 2 && transitionEffect <= 8)
        return false;
      return super.drawChild(canvas, child, drawingTime);
    }
    canvas.save();
    canvas.concat(matrix);
    boolean result = super.drawChild(canvas, child, drawingTime);
    canvas.restore();
    return result;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A down during a snap stops it and counts as a drag at once, so the moving pages can be
        // caught without crossing the slop.
        downX = lastX = ev.getX();
        dragging = snapAnimator != null && snapAnimator.isRunning();
        if (dragging)
          snapAnimator.cancel();
        break;
      case MotionEvent.ACTION_MOVE:
        // lastX is reset when the slop is crossed so the first scroll in onTouchEvent doesn't
        // include the slop distance.
        if (Math.abs(ev.getX() - downX) > touchSlop) {
          dragging = true;
          lastX = ev.getX();
        }
        break;
      default:
        dragging = false;
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (velocityTracker == null)
      velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(ev);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        if (snapAnimator != null)
          snapAnimator.cancel();
        break;
      case MotionEvent.ACTION_MOVE:
        dragging = true;
        // The scroll stays between the first and last page: with 3 pages of width 1080 the range
        // is 0 to 2160, and a finger moving 50 px left adds 50.
        int maxScroll = Math.max(0, (getChildCount() - 1) * getScrollDistance());
        scrollTo(Math.max(0, Math.min(maxScroll, Math.round(getScrollX() + lastX - ev.getX()))), 0);
        lastX = ev.getX();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        // Without a fling the nearest page wins: scrollX 1700 at width 1080 rounds 1.57 to page 2.
        int page = Math.round(getScrollX() / (float) getScrollDistance());
        // A fast up moves one page from currentPage, forward for a leftward swipe (negative
        // velocity); snapToPage clamps past the ends. Cancel always snaps to the nearest page.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity)
          page = velocity < 0 ? currentPage + 1 : currentPage - 1;
        dragging = false;
        velocityTracker.recycle();
        velocityTracker = null;
        snapToPage(page);
        break;
      default:
        break;
    }
    // Always consumed, so the rest of the gesture keeps coming here.
    return true;
  }
}
