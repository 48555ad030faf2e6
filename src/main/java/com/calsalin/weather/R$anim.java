package com.calsalin.weather;

/**
 * Holds no animation constants; the class has no fields.
 */
public final class R$anim {
}
