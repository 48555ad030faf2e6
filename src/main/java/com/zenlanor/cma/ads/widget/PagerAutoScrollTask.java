/*
 * Each run calls the pager's scrollToNextPage, then scheduleNextScroll, in that order.
 */
package com.zenlanor.cma.ads.widget;

final class PagerAutoScrollTask
  implements Runnable
{
  final OrientedViewPager pager;

  PagerAutoScrollTask(OrientedViewPager paramOrientedViewPager)
  {
    this.pager = paramOrientedViewPager;
  }

  @Override
  public final void run()
  {
    this.pager.scrollToNextPage();
    this.pager.scheduleNextScroll();
  }
}
