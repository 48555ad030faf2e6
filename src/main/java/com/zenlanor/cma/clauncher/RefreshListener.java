/*
 * Callback interface with a single onRefresh hook.
 */
package com.zenlanor.cma.clauncher;

public interface RefreshListener {
  void onRefresh();
}
