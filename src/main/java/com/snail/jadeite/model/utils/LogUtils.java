/*
 * Static logging helpers under the tag "Jadeite". Only d(String) writes anything: it sends the
 * message to Android's debug log with the calling class and method prepended.
 */
package com.snail.jadeite.model.utils;

import android.util.Log;

@SuppressWarnings("unused")
public class LogUtils {
    private static final String TAG = "Jadeite";

    public static void v(final String msg) {
    }

    public static void v(final String msg, final Throwable thr) {
    }

    public static void d(final String msg) {
        Log.d(TAG, buildMessage(msg));
    }

    public static void d(final String msg, final Throwable thr) {
    }

    public static void i(final String msg) {
    }

    public static void i(final String TAG, final String msg) {
    }

    public static void i(final String msg, final Throwable thr) {
    }

    public static void w(final String msg) {
    }

    public static void w(final String msg, final Throwable thr) {
    }

    public static void w(final Throwable thr) {
    }

    public static void e(final String msg) {
    }

    public static void e(final String msg, final Throwable thr) {
    }

    protected static String buildMessage(final String msg) {
        // Frame 0 is buildMessage, frame 1 is the LogUtils method that called it, and frame 2 is
        // that method's caller. So d("x") called from method load in class a.b.Foo logs
        // "a.b.Foo.load(): x". Calling buildMessage from anywhere else shifts the frame and names
        // the wrong caller.
        final StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }
}
