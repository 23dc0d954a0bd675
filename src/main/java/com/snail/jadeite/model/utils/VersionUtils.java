/*
 * Reads the app's own package info from the PackageManager; versionName may still be null when the
 * manifest does not set it.
 */
package com.snail.jadeite.model.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * The versionName of the manifest, or "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
