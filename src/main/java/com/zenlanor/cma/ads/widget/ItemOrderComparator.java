/*
 * Orders WidgetItems by ascending priority, so lower values sort first; ties compare as equal.
 */
package com.zenlanor.cma.ads.widget;

import java.util.Comparator;

final class ItemOrderComparator
  implements Comparator<WidgetItem>
{
  @Override
  public final int compare(WidgetItem paramWidgetItem1, WidgetItem paramWidgetItem2)
  {
    return paramWidgetItem1.priority - paramWidgetItem2.priority;
  }
}
