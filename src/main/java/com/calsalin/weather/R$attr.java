package com.calsalin.weather;

public final class R$attr {
    /**
     * Values must equal the matching entries in the R$styleable arrays, which refer to attributes
     * by these ids.
     */
    public static final int ArcColor = 2130771984;
    public static final int ArcLevel = 2130771985;
    public static final int adSize = 2130771973;
    public static final int adSizes = 2130771974;
    public static final int adUnitId = 2130771975;
    public static final int dividerWidth = 2130772028;
}
