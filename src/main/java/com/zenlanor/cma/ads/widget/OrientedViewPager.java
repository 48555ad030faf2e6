/*
 * Extends the support ViewPager with an int-selected vertical mode, a delayed auto-advance and a
 * drawing order taken from where the pages are laid out. In vertical mode, touch coordinates are
 * remapped both when intercepting and when handling events. Page transforms are wrapped so the
 * caller's transformer sees each page as in horizontal mode. Each call to scheduleNextScroll posts
 * pagerAutoScrollTask once after 2000 ms, so it must be called again for every further
 * auto-advance.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The support ViewPager, paged horizontally or vertically. Vertically the pager still lays its pages
 * side by side: touch coordinates are swapped, and each page is moved from its horizontal slot to the
 * vertical one before the page transformer runs.
 */
public class OrientedViewPager extends ViewPager
{
  private static final long AUTO_SCROLL_INTERVAL = 2000L;
  private int orientation = Orientation.HORIZONTAL.getValue();
  private final Runnable pagerAutoScrollTask = new PagerAutoScrollTask(this);

  public OrientedViewPager(Context paramContext)
  {
    super(paramContext);
  }

  public OrientedViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Any int is accepted, but only Orientation.VERTICAL's value turns on vertical mode; every other
   * value behaves as horizontal.
   */
  public void setOrientation(int orientation)
  {
    this.orientation = orientation;
  }

  final boolean isVertical()
  {
    return this.orientation == Orientation.VERTICAL.getValue();
  }

  public void setPageTransformer(final PageTransformer transformer)
  {
    // Pages at lower positions are drawn first, so the front page covers the stack behind it.
    setPageTransformer(false, new PageTransformer()
    {
      @Override
      public void transformPage(View page, float position)
      {
        if (!isVertical())
        {
          transformer.transformPage(page, position);
          return;
        }
        // Cancels the pager's horizontal offset of position page widths so the page sits in its
        // own slot before the caller's transformer runs; for example, position 1 on a 1080-wide
        // page gives -1080.
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(0.0F);
        transformer.transformPage(page, position);
        // Adds the vertical offset after the transformer has run, keeping any Y translation it
        // set; for example, position -1 on a 1920-high page moves it up 1920 beyond the
        // transformer's value.
        page.setTranslationY(page.getTranslationY() + position * page.getHeight());
      }
    });
  }

  public void selectPage(int item, boolean smoothScroll)
  {
    setCurrentItem(item, smoothScroll);
  }

  // Advances one page, wrapping from the last page to the first.
  public void scrollToNextPage()
  {
    // Nothing happens when there is no adapter or the adapter is empty, and this also keeps the
    // modulo from dividing by zero; with 3 pages, item 2 goes to (2+1)%3 = 0.
    if ((getAdapter() != null) && (getAdapter().getCount() != 0))
      selectPage((getCurrentItem() + 1) % getAdapter().getCount(), true);
  }

  public void scheduleNextScroll()
  {
    // Removing first leaves at most one pending post, so repeated calls restart the 2000 ms delay
    // instead of stacking scrolls.
    removeCallbacks(this.pagerAutoScrollTask);
    postDelayed(this.pagerAutoScrollTask, AUTO_SCROLL_INTERVAL);
  }

  @Override
  protected int getChildDrawingOrder(int childCount, int drawingPosition)
  {
    // Pages in the order they are laid out: the pager's own order can keep the first position of a
    // page view that the adapter moved.
    Integer[] order = new Integer[childCount];
    for (int i = 0; i < childCount; i++)
      order[i] = i;
    // ViewPager calls this because setPageTransformer turns on custom drawing order; the indices
    // are re-sorted on every call, so the leftmost page is drawn first and pages to its right are
    // drawn over it, and the stable object sort keeps index order on ties.
    Arrays.sort(order, (a, b) -> getChildAt(a).getLeft() - getChildAt(b).getLeft());
    return order[drawingPosition];
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The pages may have moved since the transformer last ran: place them as at rest on the current one.
    onPageScrolled(getCurrentItem(), 0.0F, 0);
  }

  private MotionEvent swapTouch(MotionEvent paramMotionEvent)
  {
    float width = getWidth();
    float height = getHeight();
    // Maps y in 0..height onto x in 0..width and x onto y the same way, changing the event in
    // place; on 1080x1920, (540, 480) becomes (270, 960), and applying it again gives back (540,
    // 480).
    paramMotionEvent.setLocation(paramMotionEvent.getY() / height * width, paramMotionEvent.getX() / width * height);
    return paramMotionEvent;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!isVertical())
      return super.onInterceptTouchEvent(paramMotionEvent);
    boolean bool = super.onInterceptTouchEvent(swapTouch(paramMotionEvent));
    // Because the mapping undoes itself, a second swap restores the original coordinates before
    // the event goes on to the children.
    swapTouch(paramMotionEvent);
    return bool;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!isVertical())
      return super.onTouchEvent(paramMotionEvent);
    return super.onTouchEvent(swapTouch(paramMotionEvent));
  }
}
