/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.zenlanor.cma.clauncher;

public final class ReservedHolder {
}
