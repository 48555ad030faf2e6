/*
 * Plain data holder; the byte constructor ignores its argument and calls the private one.
 */
package com.zenlanor.cma.ads.widget;

final class WidgetItem
{
  Object payload;
  int priority;
  boolean selected;
  float weight;
  float offset;

  private WidgetItem()
  {
  }

  WidgetItem(byte paramByte)
  {
    this();
  }
}
