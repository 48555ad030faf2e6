/*
 * Interface with no members, so implementing it adds no methods.
 */
package com.zenlanor.cma.ads.widget;

abstract interface ViewMarker
{
}
