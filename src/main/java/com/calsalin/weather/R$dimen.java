package com.calsalin.weather;

public final class R$dimen {
    /**
     * Dimension ids. Only the values matter to lookups, not the order of the fields.
     */
    public static final int float_search_window_width = 2131231181;
    public static final int main_current_temperature_text_size = 2131231201;
    public static final int main_current_title_text_size = 2131231202;
    public static final int main_current_wind_text_size = 2131231203;
    public static final int notification_location_margin_icon_bottom = 2131231223;
}
