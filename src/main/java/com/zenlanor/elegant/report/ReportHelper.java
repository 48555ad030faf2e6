/*
 * Sends a single count of 1, action "report", under CATEGORY to ToolStatsCore, built on the
 * application instance.
 */
package com.zenlanor.elegant.report;

import com.duapps.ad.stats.ToolStatsCore;
import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * Reports one event to the stats service (ToolStatsCore).
 */
public class ReportHelper
{
  public static final String CATEGORY = "elegant_report";

  public static void report()
  {
    ToolStatsCore.getInstance(LauncherApplication.getInstance()).reportEvent(CATEGORY, "report", 1);
  }
}
