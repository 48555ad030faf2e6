/*
 * The list is raw, so each implementer casts the entries to the bean type its request produces.
 */
package com.calsalin.weather.request;

import java.util.List;

/** Answer of a list request, on the main thread; null when the request failed. */
public interface ListCallback {
    void onListLoaded(List list);
}
