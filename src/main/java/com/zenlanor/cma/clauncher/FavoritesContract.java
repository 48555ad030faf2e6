/*
 * Builds the content URIs for the favorites table: a notifying form, a non-notifying form and a
 * per-row form.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;

/**
 * Content URIs of the favorites table.
 */
final class FavoritesContract implements BaseColumnsContract {
  static final Uri favoritesUri = Uri.parse("content://"
          + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/favorites?"
          + "notify=true");
  static final Uri favoritesUriNoNotify = Uri.parse("content://"
          + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/favorites?"
          + "notify=false");

  /**
   * The id becomes a path segment, so id 7 yields .../favorites/7?notify=false.
   */
  static Uri getFavoriteUri(long favObjId) {
    return Uri.parse("content://"
            + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/favorites/" + favObjId + "?"
            + "notify=false");
  }
}
