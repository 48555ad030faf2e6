// Stand-in for the animation library bundled under short names (com.d.a): its Animator.
// Hands on to android.animation.
package com.d.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class a_2 {
  final Animator animator;

  a_2(Animator animator) {
    this.animator = animator;
  }

  /** The listener's d() hears the end of the animation. */
  public void addListener(final d_2 listener) {
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        listener.d(a_2.this);
      }
    });
  }

  public void start() {
    animator.start();
  }

  public void cancel() {
    animator.cancel();
  }

  public boolean isRunning() {
    return animator.isRunning();
  }
}
