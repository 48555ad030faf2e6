/*
 * Replaces the widget's ad list with the delivered items, then sends message 1 so binding sees the
 * new list; it runs on the widget's main-looper handler.
 */
package com.zenlanor.cma.ads.widget;

import java.util.List;

final class AdItemsUpdateTask
  implements Runnable
{
  final List items;
  final AdRequestListener listener;

  AdItemsUpdateTask(AdRequestListener paramAdRequestListener, List paramList)
  {
    this.listener = paramAdRequestListener;
    this.items = paramList;
  }

  @Override
  public final void run()
  {
    this.listener.widget.mAdsItems.clear();
    this.listener.widget.mAdsItems.addAll(this.items);
    this.listener.widget.mHandler.sendEmptyMessage(1);
  }
}
