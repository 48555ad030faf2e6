/*
 * Plain int constants 1 to 3 behind a private constructor, so the class is never instantiated.
 */
package com.calsalin.weather.service;

/**
 * The push kinds of PushCheckTask; their codes are the helper's pushType strings "1", "2" and "3".
 */
public final class PushType {
    public static final int TODAY = 1;
    public static final int TEMP_CHANGE = 2;
    public static final int NEXT_DAY = 3;

    private PushType() {
    }
}
