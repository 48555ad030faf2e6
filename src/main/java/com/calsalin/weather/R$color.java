package com.calsalin.weather;

public final class R$color {
    /**
     * Colour resource ids. Lookups go by value, so the order of the fields carries no meaning.
     * Keep each value unique within the class.
     */
    public static final int white = 2131493101;
    public static final int weather_view_text_color = 2131493098;
    public static final int weather_notification_updown_temp_color = 2131493097;
    public static final int weather_notification_temp_color = 2131493096;
    public static final int weather_notification_location_color = 2131493095;
    public static final int weather_act_night_bg_color = 2131493093;
    public static final int weather_act_day_bg_color = 2131493092;
    public static final int weather_act_ad_color = 2131493091;
    public static final int notification_bg_color = 2131493011;
    public static final int huafeng_text_color = 2131492979;
}
