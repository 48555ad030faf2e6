/*
 * The two pager orientations, each carrying the int that OrientedViewPager compares its
 * orientation field against.
 */
package com.zenlanor.cma.ads.widget;

// The values are LinearLayout's HORIZONTAL (0) and VERTICAL (1).
public enum Orientation
{
  HORIZONTAL(0), VERTICAL(1);

  private final int value;

  Orientation(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
