/*
 * Builds the notifying and non-notifying content URIs for the recommend_app table. Unlike the
 * other column holders, it has no per-row URI.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs of the recommend_app table.
 */
public final class RecommendAppColumns implements BaseColumns {
    /**
     * The content:// style URL for this table
     */
    public static final Uri recommendAppUri = Uri.parse("content://"
            + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/recommend_app?"
            + "notify=true");
    /**
     * The same table URI, but with notify=false in its query.
     */
    public static final Uri recommendAppUriNoNotify = Uri.parse("content://"
            + "air.launcher.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.samsung.ios.settings/recommend_app?"
            + "notify=false");

}
