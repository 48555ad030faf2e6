package com.calsalin.weather;

public final class R$styleable {
    /**
     * Each array lists attribute ids in the order a TypedArray returns them. The Name_attr
     * constants are indexes into that array. For example, AdsAttrs_adUnitId = 2 reads AdsAttrs[2],
     * which is adUnitId.
     */
    public static final int[] AdsAttrs = {2130771973, 2130771974, 2130771975};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] Arc = {2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int Arc_ArcColor = 0;
    public static final int Arc_ArcLevel = 1;
    /**
     * The index constants below are not in declaration order: fadingEdgeLength is 0 and divider is
     * 1.
     */
    public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130772028};
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
}
