/*
 * Contract for a drop target: first ask whether a dragged item may be dropped, then receive it.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.DragItem;

interface ItemDropListener {
  boolean isDropAllowed(DragItem item, boolean flag);

  void onItemDropped(DragItem item, boolean flag);
}
