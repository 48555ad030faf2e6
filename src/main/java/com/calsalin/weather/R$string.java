package com.calsalin.weather;

public final class R$string {
    /**
     * String ids. The misspelled weather_notifaction_ names must be kept as written. Each weekday
     * name has its own id.
     */
    public static final int weather_notifaction_info = 2131166044;
    public static final int friday = 2131165418;
    public static final int monday = 2131165591;
    public static final int saturday = 2131165717;
    public static final int sunday = 2131165791;
    public static final int thursday = 2131165845;
    public static final int tuesday = 2131165914;
    public static final int wednesday = 2131165977;
    public static final int common_google_play_services_unknown_issue = 2131165212;
    public static final int data_provided_by = 2131166039;
    public static final int no_browser = 2131166040;
    public static final int weather_msg_down_one = 2131166041;
    public static final int weather_msg_down_up = 2131166042;
    public static final int weather_msg_up_one = 2131166043;
    public static final int weather_notifaction_info_next_day = 2131166045;
    public static final int weather_notification_date_title = 2131166046;
    public static final int weather_notification_7_days = 2131166198;
    public static final int weather_notification_details = 2131166199;
}
