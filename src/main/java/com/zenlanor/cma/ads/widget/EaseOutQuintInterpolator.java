/*
 * Ease-out curve 1 + (t - 1)^5, fast at first and slow at the end; t = 0.5 gives 0.96875.
 */
package com.zenlanor.cma.ads.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator
  implements Interpolator
{
  @Override
  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    return 1.0F + f * (f * f * f * f);
  }
}
