/*
 * Runnable whose run makes the given WidgetViewPage go back one page through
 * WidgetViewPage.scrollToPreviousPage.
 */
package com.zenlanor.cma.ads.widget;

final class AutoFlipTask
  implements Runnable
{
  final WidgetViewPage pager;

  AutoFlipTask(WidgetViewPage paramWidgetViewPage)
  {
    this.pager = paramWidgetViewPage;
  }

  @Override
  public final void run()
  {
    WidgetViewPage.scrollToPreviousPage(this.pager);
  }
}
