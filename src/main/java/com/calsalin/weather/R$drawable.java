package com.calsalin.weather;

public final class R$drawable {
    /**
     * Drawable ids are not in numeric order here. Code refers to them by field name, so regrouping
     * the fields changes nothing. Names such as defalut_view_cloud and nofication_icon must keep
     * their spelling. Every reference uses that exact name, and renaming one field alone breaks
     * those references.
     */
    public static final int ad = 2130837507;
    public static final int card_image_default_bg = 2130837677;
    public static final int defalut_main_ad_big = 2130837767;
    public static final int defalut_view_cloud = 2130837768;
    public static final int default_main_ad_logo = 2130837773;
    public static final int default_main_loading = 2130837774;
    public static final int default_view_item_icon = 2130837777;
    public static final int fb_banner_bg = 2130837834;
    public static final int huafeng_logo = 2130837887;
    public static final int sunny = 2130838521;
    public static final int v2_facebook_card_badge = 2130838664;
    public static final int v2_toolbox_card_btn_bg = 2130838665;
    public static final int v2_toolbox_card_btn_normal_bg = 2130838666;
    public static final int v2_toolbox_card_btn_pressed_bg = 2130838667;
    public static final int wind_n = 2130838713;
    public static final int weather_ad = 2130838690;
    public static final int weather_c = 2130838691;
    public static final int weather_enter_iv = 2130838692;
    public static final int weather_f = 2130838693;
    public static final int notification_more = 2130838338;
    public static final int nofication_icon = 2130838331;
    public static final int weather_notification_bg = 2130838694;
    public static final int weather_notification_btn = 2130838695;
    public static final int weather_notification_rain = 2130838696;
    public static final int weather_notification_third_location = 2130838697;
    public static final int weather_notification_third_notic = 2130838698;
    public static final int weather_notification_third_rain = 2130838699;
    public static final int weather_notification_third_wind_speed = 2130838700;
    public static final int weather_notification_updown_weather_btn_bg = 2130838701;
    public static final int weather_notification_weather_bg = 2130838702;
}
