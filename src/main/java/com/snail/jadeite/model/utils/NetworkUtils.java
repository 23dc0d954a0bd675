/*
 * Two static helpers that read system services through the given context and return a fallback
 * instead of throwing when a service or its data is missing.
 */
package com.snail.jadeite.model.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class NetworkUtils {

    /**
     * What Android answers for the MAC address when it hides the real one.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device's Wi-Fi MAC address, sent as the device token.
     */
    public static String getMacAddress(Context context) {
        // Uses the application context, so the WifiManager is not tied to the caller's activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // A null or empty MAC becomes the hidden value, so callers always get a non-empty string,
        // though one that many devices may share.
        return TextUtils.isEmpty(mac) ? HIDDEN_MAC : mac;
    }
}
