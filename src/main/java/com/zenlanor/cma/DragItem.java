package com.zenlanor.cma;

/**
 * An item being dragged on the launcher (ItemDropListener).
 */
public class DragItem {
}
