/*
 * Wraps android.util.Log so every SDK message goes out under the one tag fswbm, with the caller's
 * tag put in front of the text. A single static flag silences every level.
 */
package com.common.lib.fswbmutils;

import android.util.Log;

/**
 * The SDK's log, tag "fswbm"; silent after setProLog(false).
 */
public class L {
    private static final String TAG = "fswbm";
    private static boolean showLog = true;

    /**
     * Process-wide: affects every later call from any class.
     */
    public static void setProLog(boolean show) {
        showLog = show;
    }

    /**
     * String.valueOf turns a null message into "null" instead of failing.
     */
    public static void e(String msg) {
        if (showLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (showLog) Log.e(TAG, tag + " " + msg);
    }

    public static void d(String tag, String msg) {
        if (showLog) Log.d(TAG, tag + " " + msg);
    }

    public static void i(String msg) {
        if (showLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (showLog) Log.i(TAG, tag + " " + msg);
    }
}
