/*
 * Gates the transition effects' drawing on the Android version by comparing Build.VERSION.SDK_INT
 * with a version code.
 */
package com.zenlanor.cma.clauncher.util;

import android.os.Build;

/**
 * What the device's Android version offers for drawing the page transition effects.
 */
public final class DeviceSupport {
  private DeviceSupport() {
  }

  /** Hardware-accelerated drawing came with Android 3.0. */
  public static boolean isHardwareAccelerated() {
    // Tests only the version, not whether a view is actually drawn with hardware acceleration.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  /** Camera.setLocation came with Android 3.1. */
  public static boolean supportsCameraLocation() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  }
}
