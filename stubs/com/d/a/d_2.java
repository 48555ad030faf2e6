// Stand-in for the animation library bundled under short names (com.d.a): its listener adapter.
// Hands on to android.animation (a_2.addListener).
package com.d.a;

public abstract class d_2 {
  /** Called when the animation ends. */
  public void d(a_2 animation) {
  }
}
