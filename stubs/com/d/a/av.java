// Stand-in for the animation library bundled under short names (com.d.a): the update listener of
// its value animator. Hands on to android.animation (ao.addUpdateListener).
package com.d.a;

public interface av {
  /** Called on every frame of the animation. */
  void a(ao animator);
}
