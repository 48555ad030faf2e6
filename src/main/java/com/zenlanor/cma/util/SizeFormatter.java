/*
 * Formats byte counts with 1024-sized steps and one decimal.
 */
package com.zenlanor.cma.util;

import java.util.Locale;

/**
 * Byte counts as short text: "512 B", "1.8 KB", "2.5 MB", "1.2 GB".
 */
public final class SizeFormatter
{
  private static final String[] UNITS = { "KB", "MB", "GB" };

  private SizeFormatter()
  {
  }

  public static String format(long bytes)
  {
    if (bytes < 1024L)
      return bytes + " B";
    double d = bytes / 1024.0D;
    int i = 0;
    // Stops at GB: 1536 gives 1.5 KB, 2 TB gives 2048.0 GB. Values under 1024, negative ones
    // included, print as plain bytes.
    while ((d >= 1024.0D) && (i < UNITS.length - 1))
    {
      d /= 1024.0D;
      i++;
    }
    return String.format(Locale.US, "%.1f %s", d, UNITS[i]);
  }
}
