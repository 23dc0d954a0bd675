/*
 * Reads the device id through the application's TelephonyManager and turns a missing id or a
 * denied permission into an empty string, so callers never get null.
 */
package com.snail.jadeite.widget.swipback;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.snail.jadeite.view.JadeiteApplication;

/**
 * Device helpers.
 */
public class Utils {

    /**
     * The device id from the TelephonyManager, or "" when it cannot be read (no permission, no
     * telephony, or no id).
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) JadeiteApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
