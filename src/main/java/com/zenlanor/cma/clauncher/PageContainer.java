/*
 * Minimal view of a paged container: count and index its page children, and invalidate its layout.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

interface PageContainer {
  View getPageChildAt(int index);

  int getPageChildCount();

  void invalidateLayout();
}
