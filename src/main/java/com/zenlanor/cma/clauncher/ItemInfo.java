package com.zenlanor.cma.clauncher;

/**
 * An item the launcher shows.
 */
public class ItemInfo {
  /** The row id in the launcher's provider; -1 while it has none. */
  long id = -1;
}
