/*
 * Builds the content URIs for the all_app table of the launcher's provider. Both table URIs and
 * the per-item URI end in a notify query parameter set to true or false.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the all_app table.
 */
public final class AllAppsColumns implements BaseColumns {
  /**
   * The content:// style URL for this table
   */
  public static final Uri allAppsUri = Uri.parse("content://"
      + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/all_app?"
      + "notify=true");
  /**
   * This is the same table URI as above, but with notify=false in the query instead of
   * notify=true.
   */
  public static final Uri allAppsUriNoNotify = Uri.parse("content://"
      + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/all_app?"
      + "notify=false");

  /**
   * Appends the row id as a path segment, so id 42 gives .../all_app/42?notify=false. A per-item
   * URI with notify=true is never built.
   */
  public static Uri getAllAppsItemUri(long favObjId) {
    return Uri.parse("content://"
        + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/all_app/" + favObjId + "?"
        + "notify=false");
  }
}
