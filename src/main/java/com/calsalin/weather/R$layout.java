package com.calsalin.weather;

public final class R$layout {
    /**
     * The field is spelled dap_weahter_layout, and references must use that spelling.
     */
    public static final int dap_weahter_layout = 2130903128;
    public static final int dap_weather_forecast_item = 2130903129;
    public static final int dap_weather_notification_dark = 2130903130;
    public static final int dap_weather_notification_dark_3 = 2130903131;
    public static final int dap_weather_notification_white = 2130903132;
    public static final int dap_weather_view = 2130903133;
}
