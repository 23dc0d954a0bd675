/*
 * Debounces clicks app-wide with one static timestamp: a click passes only if the previous attempt
 * came at least the given time earlier.
 */
package com.snail.jadeite.utils;

public class ClickUtils {

    public static final int BLOCK_TIME = 600;

    private static long lastClickTime;

    public static boolean isClickable() {
        return isClickable(BLOCK_TIME);
    }

    public static boolean isClickable(final long milli) {
        boolean result = false;

        long time = System.currentTimeMillis();

        if ((time - lastClickTime) < milli) {
            // Blocked attempts reset the timestamp too, so with 600 ms taps at 0, 500 and 1000 ms
            // only the first passes.
            lastClickTime = time;
        } else {
            lastClickTime = time;
            result = true;
        }

        return result;
    }

}
