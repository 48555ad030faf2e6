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

  public void setOrientation(int paramInt)
  {
    this.orientation = paramInt;
  }

  final boolean isVertical()
  {
    return this.orientation == Orientation.VERTICAL.getValue();
  }

  public void setPageTransformer(final PageTransformer paramPageTransformer)
  {
    // Pages at lower positions are drawn first, so the front page covers the stack behind it.
    setPageTransformer(false, new PageTransformer()
    {
      @Override
      public void transformPage(View paramView, float paramFloat)
      {
        if (!isVertical())
        {
          paramPageTransformer.transformPage(paramView, paramFloat);
          return;
        }
        paramView.setTranslationX(-paramFloat * paramView.getWidth());
        paramView.setTranslationY(0.0F);
        paramPageTransformer.transformPage(paramView, paramFloat);
        paramView.setTranslationY(paramView.getTranslationY() + paramFloat * paramView.getHeight());
      }
    });
  }

  public void selectPage(int paramInt, boolean paramBoolean)
  {
    setCurrentItem(paramInt, paramBoolean);
  }

  // Advances one page, wrapping from the last page to the first.
  public void scrollToNextPage()
  {
    if ((getAdapter() != null) && (getAdapter().getCount() != 0))
      selectPage((getCurrentItem() + 1) % getAdapter().getCount(), true);
  }

  public void scheduleNextScroll()
  {
    removeCallbacks(this.pagerAutoScrollTask);
    postDelayed(this.pagerAutoScrollTask, AUTO_SCROLL_INTERVAL);
  }

  @Override
  protected int getChildDrawingOrder(int paramInt1, int paramInt2)
  {
    // Pages in the order they are laid out: the pager's own order can keep the first position of a
    // page view that the adapter moved.
    Integer[] arrayOfInteger = new Integer[paramInt1];
    for (int i = 0; i < paramInt1; i++)
      arrayOfInteger[i] = i;
    Arrays.sort(arrayOfInteger, (paramInteger1, paramInteger2) -> getChildAt(paramInteger1).getLeft() - getChildAt(paramInteger2).getLeft());
    return arrayOfInteger[paramInt2];
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // The pages may have moved since the transformer last ran: place them as at rest on the current one.
    onPageScrolled(getCurrentItem(), 0.0F, 0);
  }

  private MotionEvent swapTouch(MotionEvent paramMotionEvent)
  {
    float f1 = getWidth();
    float f2 = getHeight();
    paramMotionEvent.setLocation(paramMotionEvent.getY() / f2 * f1, paramMotionEvent.getX() / f1 * f2);
    return paramMotionEvent;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!isVertical())
      return super.onInterceptTouchEvent(paramMotionEvent);
    boolean bool = super.onInterceptTouchEvent(swapTouch(paramMotionEvent));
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
