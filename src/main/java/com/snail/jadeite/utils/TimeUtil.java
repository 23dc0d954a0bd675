/*
 * Formats dates and second counts into fixed display strings. Each call builds its own
 * SimpleDateFormat or String.format, so nothing is shared between calls or threads.
 */
package com.snail.jadeite.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts shown in lists and players.
 */
public class TimeUtil {

    /**
     * Comment time, e.g. "2017-08-04 09:38".
     */
    public static String formatDateStyle2(Date date) {
        // Locale.CHINA fixes the digits used, while the time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Time of day, e.g. "20:00".
     */
    public static String formatHour(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * A duration as "mm:ss"; minutes go past 59 for long videos, e.g. 3725 gives "62:05".
     */
    public static String formatTimeBySecond(int seconds) {
        // The minutes are not capped, e.g. 59 gives "00:59" and 3600 gives "60:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Remaining pay time as "HH:mm:ss", e.g. 700 gives "00:11:40". Zero or less gives "", which the
     * order lists take as expired.
     */
    public static String formatValidTimeBySecond(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Hours are not wrapped into days, e.g. 90061 gives "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
