package com.calsalin.weather;

public final class R$style {
    /**
     * Style ids. Only the values matter to lookups, not the order of the fields.
     */
    public static final int ADCardFreeBtn = 2131296264;
    public static final int ADDescription = 2131296265;
    public static final int AppTheme = 2131296276;
    public static final int Theme_IAPTheme = 2131296303;
    public static final int withBackground = 2131296434;
}
