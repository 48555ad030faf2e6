package com.calsalin.weather;

/**
 * No mipmap resources are declared; the class has no fields.
 */
public final class R$mipmap {
}
