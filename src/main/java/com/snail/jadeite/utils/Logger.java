/*
 * Gates all logging to android.util.Log behind one flag, isDebug, which the static initializer
 * loads once from the app's manifest meta-data when the class is first used. Each public method
 * checks the flag, then either writes with the tag it is given or, when no tag is passed, writes
 * with TAG and a message that buildMessage prefixes with the caller's file, line, class and
 * method. The initializer reaches the application through JadeiteApplication.getInstance(), so
 * that instance must exist before any Logger method runs.
 */
package com.snail.jadeite.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.snail.jadeite.view.JadeiteApplication;

public class Logger {

    /**
     * Tag used by every overload that takes no tag argument.
     */
    protected static final String TAG = "com.snail.im";

    /**
     * Stays false when the meta-data lookup fails; because it is public and non-final, other code
     * can also switch logging on or off at runtime.
     */
    public static boolean isDebug = false;

    static {
        PackageManager pacMan = JadeiteApplication.getInstance().getPackageManager();
        String pacName = JadeiteApplication.getInstance().getPackageName();

        try {
            // GET_META_DATA is needed, since without it metaData is not filled in from the
            // manifest.
            ApplicationInfo applicationInfo = pacMan.getApplicationInfo(pacName,
                    PackageManager.GET_META_DATA);
            // getBoolean returns false when the key is absent, so logging stays off unless the
            // manifest sets it to true.
            boolean value = applicationInfo.metaData.getBoolean(
                    "com.snail.jadeite.app_debuggable");
            Log.i(TAG, "app-debuggable = " + value);
            isDebug = value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "debuggable = " + isDebug);
    }

    /**
     * Prevent direct instantiation.
     */
    private Logger() {
    }

    /*------------------------------
     * Information
     *-----------------------------*/
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, buildMessage(msg));
        }
    }

    /**
     * Overloads that take a tag pass the message through unchanged and add no caller location.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    /*------------------------------
     * Verbose
     *-----------------------------*/
    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /*------------------------------
     * Debug
     *-----------------------------*/
    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /*------------------------------
     * Error
     *-----------------------------*/
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable thr) {
        if (isDebug) {
            Log.i(tag, msg, thr);
        }
    }

    /*------------------------------
     * Verbose
     *-----------------------------*/
    public static void v(String tag, String msg, Throwable thr) {
        if (isDebug) {
            Log.v(tag, msg, thr);
        }
    }

    /*------------------------------
     * Debug
     *-----------------------------*/
    public static void d(String tag, String msg, Throwable thr) {
        if (isDebug) {
            Log.d(tag, msg, thr);
        }
    }

    /*------------------------------
     * Error
     *-----------------------------*/
    public static void e(String tag, String msg, Throwable thr) {
        if (isDebug) {
            Log.e(tag, msg, thr);
        }
    }

    /*------------------------------
     * Information (with throwable)
     *-----------------------------*/
    public static void i(String msg, Throwable thr) {
        if (isDebug) {
            Log.i(TAG, buildMessage(msg), thr);
        }
    }

    /*------------------------------
     * Verbose
     *-----------------------------*/
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, buildMessage(msg));
        }
    }

    /*------------------------------
     * Verbose (with throwable)
     *-----------------------------*/
    public static void v(String msg, Throwable thr) {
        if (isDebug) {
            Log.v(TAG, buildMessage(msg), thr);
        }
    }

    /*------------------------------
     * Debug
     *-----------------------------*/
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, buildMessage(msg));
        }
    }

    /*------------------------------
     * Debug (with throwable)
     *-----------------------------*/
    public static void d(String msg, Throwable thr) {
        if (isDebug) {
            Log.d(TAG, buildMessage(msg), thr);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, buildMessage(msg));
        }
    }

    /*------------------------------
     * Warnings (with throwable)
     *-----------------------------*/
    public static void w(String msg, Throwable thr) {
        if (isDebug) {
            Log.w(TAG, buildMessage(msg), thr);
        }
    }

    /*------------------------------
     * Warnings (with throwable)
     *-----------------------------*/
    public static void w(Throwable thr) {
        // Logs only the caller location that buildMessage builds, along with the throwable.
        if (isDebug) {
            Log.w(TAG, buildMessage(""), thr);
        }
    }

    /*------------------------------
     * Errors
     *-----------------------------*/
    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, buildMessage(msg));
        }
    }

    /*------------------------------
     * Errors (with throwable)
     *-----------------------------*/
    public static void e(String msg, Throwable thr) {
        if (isDebug) {
            Log.e(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Build message
     */
    protected static String buildMessage(String msg) {
        // Index 2 skips this method (0) and the Logger method that called it (1), landing on the
        // code that called Logger, so buildMessage must be called directly from a public Logger
        // method or the reported caller shifts by one frame.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        return caller.getFileName() + " " + caller.getLineNumber() + " "
                + caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }

}
