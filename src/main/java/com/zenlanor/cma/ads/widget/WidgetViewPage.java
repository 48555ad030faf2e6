/*
 * Stacked pager that can auto flip backward every two seconds. startAutoScroll sets autoScrolling
 * and posts autoScrollTask after 2000 ms. stopAutoScroll clears the flag and removes any pending
 * post, and the flag keeps a second start from posting the task twice.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WidgetViewPage extends FlippableStackView
{
  boolean autoScrolling = false;
  Runnable autoScrollTask = new AutoFlipTask(this);

  // Moves to the previous page, wrapping to the last one, and schedules the next step
  static void scrollToPreviousPage(WidgetViewPage paramWidgetViewPage)
  {
    // With no adapter or no pages nothing moves and no follow-up is posted, so the cycle ends.
    if ((paramWidgetViewPage.getAdapter() != null) && (paramWidgetViewPage.getAdapter().getCount() != 0))
    {
      int i = paramWidgetViewPage.getCurrentItem() - 1;
      // Wraps at the start: from position 0 with 300 pages it goes to 299.
      paramWidgetViewPage.selectPage(i < 0 ? paramWidgetViewPage.getAdapter().getCount() - 1 : i, true);
      // Reposting after every step keeps the two-second cycle running until stopAutoScroll removes
      // it.
      paramWidgetViewPage.postDelayed(paramWidgetViewPage.autoScrollTask, 2000L);
    }
  }

  public WidgetViewPage(Context paramContext)
  {
    super(paramContext);
    // No edge glow at the ends.
    setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  public WidgetViewPage(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  final void startAutoScroll()
  {
    if (!this.autoScrolling)
    {
      this.autoScrolling = true;
      postDelayed(this.autoScrollTask, 2000L);
    }
  }

  public final void stopAutoScroll()
  {
    if (this.autoScrolling)
    {
      this.autoScrolling = false;
      removeCallbacks(this.autoScrollTask);
    }
  }
}
