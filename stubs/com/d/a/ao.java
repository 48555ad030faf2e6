// Stand-in for the animation library bundled under short names (com.d.a): its value animator.
// Hands on to android.animation.ValueAnimator.
package com.d.a;

import android.animation.ValueAnimator;

public final class ao extends a_2 {
  private final ValueAnimator valueAnimator;

  private ao(ValueAnimator valueAnimator) {
    super(valueAnimator);
    this.valueAnimator = valueAnimator;
  }

  public static ao ofInt(int... values) {
    return new ao(ValueAnimator.ofInt(values));
  }

  public static ao ofFloat(float... values) {
    return new ao(ValueAnimator.ofFloat(values));
  }

  public ao setDuration(long duration) {
    valueAnimator.setDuration(duration);
    return this;
  }

  public void addUpdateListener(final av listener) {
    valueAnimator.addUpdateListener(animation -> listener.a(this));
  }

  public Object getAnimatedValue() {
    return valueAnimator.getAnimatedValue();
  }

  public float getAnimatedFraction() {
    return valueAnimator.getAnimatedFraction();
  }
}
