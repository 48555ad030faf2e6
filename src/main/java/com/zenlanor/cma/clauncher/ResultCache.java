/*
 * Passes the last loaded app list from the worker thread to the main thread; the synchronized
 * accessors make the newest reference visible.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * The apps of the last finished load, kept for the callbacks' onResult.
 */
final class ResultCache {
  /**
   * Starts as an empty list.
   */
  private static ArrayList result = new ArrayList();

  private ResultCache() {
  }

  static synchronized void set(ArrayList apps) {
    result = apps;
  }

  static synchronized ArrayList get() {
    return result;
  }
}
