/*
 * Linear scaling by a fixed factor: with maxShrink 0.2, progress 0.5 gives 0.1; input outside 0..1
 * isn't clamped.
 */
package com.zenlanor.cma.ads.widget;

// Maps a flip progress of 0..1 onto a shrink of 0..maxShrink.
final class ShrinkCalculator
{
  private final float maxShrink;

  ShrinkCalculator(float maxShrink)
  {
    this.maxShrink = maxShrink;
  }

  final float calculate(float progress)
  {
    return progress * this.maxShrink;
  }
}
