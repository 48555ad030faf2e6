package com.calsalin.weather;

/**
 * View ids looked up across the weather screen, its forecast rows, the ad card and the
 * notification layouts.
 */
public final class R$id {
    /**
     * Generic ids such as icon, title, image and container may be shared by several layouts. Look
     * them up in the right parent view.
     */
    public static final int icon = 2131558581;
    public static final int title = 2131558582;
    public static final int blur_bg = 2131558593;
    public static final int container = 2131558848;
    public static final int image = 2131558736;
    /**
     * The dap_weather_layout_ ids form one consecutive range but are not declared in numeric
     * order. Nothing depends on their sequence.
     */
    public static final int dap_weather_layout_sl = 2131558789;
    public static final int dap_weather_layout_main_rl = 2131558788;
    public static final int dap_weather_layout_margin_ll = 2131558792;
    public static final int dap_weather_layout_load_iv = 2131558791;
    public static final int dap_weather_layout_city_tv = 2131558790;
    public static final int dap_weather_layout_jump_rl = 2131558793;
    public static final int dap_weather_layout_weather_temp_text_tv = 2131558795;
    public static final int dap_weather_layout_weather_change_btn = 2131558794;
    public static final int dap_weather_layout_rain_wind_layout = 2131558796;
    public static final int dap_weather_layout_wind_iv = 2131558797;
    public static final int dap_weather_layout_wind_text_tv = 2131558798;
    public static final int dap_weather_layout_windgs_text_tv = 2131558799;
    public static final int dap_weather_layout_windgs_text_line_tv = 2131558800;
    public static final int dap_weather_layout_rain_iv = 2131558801;
    /**
     * The field is spelled relativeHumidity_titile_tv, and references must use that exact
     * spelling.
     */
    public static final int dap_weather_layout_relativeHumidity_titile_tv = 2131558802;
    public static final int dap_weather_layout_relativeHumidity_text_tv = 2131558803;
    public static final int dap_weather_layout_weather_text_tv = 2131558804;
    public static final int dap_weather_layout_weather_icon_iv = 2131558805;
    public static final int dap_weather_layout_weather_listview = 2131558806;
    public static final int dap_weather_layout_weather_ad = 2131558807;
    /**
     * Ids for the native ad card: icon, title, description, button, media view and AdChoices
     * container.
     */
    public static final int dap_weather_ad_icon_iv = 2131558808;
    public static final int dap_weather_ad_title_tv = 2131558809;
    public static final int dap_weather_ad_desc_tv = 2131558810;
    public static final int dap_weather_ad_btn_tv = 2131558811;
    public static final int fb_image = 2131558812;
    public static final int card_media_view = 2131558813;
    public static final int card_ad_choices_container = 2131558814;
    public static final int dap_weather_ad_card_iv = 2131558815;
    public static final int dap_weather_ad_source_jump_ll = 2131558816;
    public static final int dap_weather_forecast_item_layout_rl = 2131558817;
    public static final int dap_weather_forecast_item_week_time = 2131558818;
    public static final int dap_weather_forecast_item_time = 2131558819;
    public static final int dap_weather_forecast_item_icon = 2131558820;
    public static final int dap_weather_forecast_item_temperature = 2131558821;
    public static final int dap_weather_forecast_item_line_iv = 2131558822;
    /**
     * Notification ids cover the dark, white and three-item notification layouts. Each layout may
     * use only a subset of them.
     */
    public static final int dap_weather_notification_layout = 2131558823;
    public static final int dap_weather_notification_local_tv = 2131558824;
    public static final int dap_weather_notification_info_tv = 2131558825;
    public static final int dap_weather_notification_date_title_tv = 2131558826;
    public static final int dap_weather_notification_date_desc_tv = 2131558827;
    public static final int dap_weather_notification_two_text_ll = 2131558828;
    public static final int dap_weather_notification_two_text_tv = 2131558829;
    public static final int dap_weather_notification_two_customer_rl = 2131558830;
    public static final int dap_weather_notification_icon_iv = 2131558831;
    public static final int dap_weather_notification_line_iv = 2131558832;
    public static final int dap_weather_notification_cloudy_tv = 2131558833;
    public static final int dap_weather_notification_temperature_tv = 2131558834;
    public static final int dap_weather_notification_temperature_iv = 2131558835;
    public static final int dap_weather_notification_wind_tv = 2131558836;
    public static final int dap_weather_notification_rain_iv = 2131558837;
    public static final int dap_weather_notification_rain_tv = 2131558838;
    public static final int dap_weather_notification_updown_icon_iv = 2131558839;
    public static final int dap_weather_notification_updown_temperature_tv = 2131558840;
    public static final int dap_weather_view_icon = 2131558841;
    public static final int dap_weather_view_temperature_tv = 2131558842;
    public static final int dap_weather_view_local_tv = 2131558843;
    public static final int dap_weather_view_cloudy_tv = 2131558844;
}
