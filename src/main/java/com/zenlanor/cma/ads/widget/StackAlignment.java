/*
 * Holds only the default alignment constant; the private constructor keeps it from being
 * instantiated.
 */
package com.zenlanor.cma.ads.widget;

/**
 * Where the shrunken stack sits across the page: 1 start, 2 center, 3 end (StackSwitchMap).
 */
public final class StackAlignment
{
  public static final int DEFAULT = 2;

  private StackAlignment()
  {
  }
}
