/*
 * Reads display measures from the context's resources; both methods are stateless and return
 * pixels.
 */
package com.snail.jadeite.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class WindowUtils {

    /**
     * The system's status_bar_height dimen, 0 when the system has none.
     */
    public static int getStatusbarHeight(Context context) {
        // The dimen is looked up by name in the android package, so the value is the running
        // system's own. getIdentifier returns 0 when the name is unknown.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
