package com.calsalin.weather;

public final class R$integer {
    /**
     * This is the resource id of the integer, not the integer itself. Read the actual value
     * through Resources.
     */
    public static final int google_play_services_version = 2131623962;
}
