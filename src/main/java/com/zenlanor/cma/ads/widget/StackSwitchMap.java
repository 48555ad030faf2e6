/*
 * Lookup table indexed by alignment less one, so DEFAULT 2 reads ALIGNMENT_CASES[1], which is case
 * 2.
 */
package com.zenlanor.cma.ads.widget;

// Maps a StackAlignment value, less one, to its case in StackPageTransformer.
final class StackSwitchMap
{
  static final int[] ALIGNMENT_CASES = { 1, 2, 3 };

  private StackSwitchMap()
  {
  }
}
