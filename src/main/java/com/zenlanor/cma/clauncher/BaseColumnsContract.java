/*
 * Marker interface that only inherits the BaseColumns column names, such as _ID.
 */
package com.zenlanor.cma.clauncher;

import android.provider.BaseColumns;

interface BaseColumnsContract extends BaseColumns {
}
