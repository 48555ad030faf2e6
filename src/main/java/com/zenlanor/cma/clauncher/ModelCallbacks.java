/*
 * The screen side of loading: the loader posts runnables to the main thread that call these
 * methods, binding apps page by page or in one batch, then reporting the finished result.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model tells the launcher's screen; every call comes on the main thread.
 */
interface ModelCallbacks {
  /** Binds items start (inclusive) to end (exclusive) of the list. */
  void bindItems(ArrayList items, int start, int end);

  void bindAddedApps(ArrayList apps);

  void bindUpdatedApps(ArrayList apps);

  /** Removes the apps' icons; animate moves the remaining icons to their new cells. */
  void bindFullApps(ArrayList apps, boolean animate);

  /** Newly installed apps were bound. */
  void bindFinished();

  void bindItem(ItemInfo item);

  /** Binds every item of the map's values. */
  void bindMap(HashMap map);

  /**
   * Receives the app list ResultCache holds once a load has finished.
   */
  void onResult(ArrayList apps);

  void onFinished();

  /** The first page of items is bound. */
  void onPageReady();
}
