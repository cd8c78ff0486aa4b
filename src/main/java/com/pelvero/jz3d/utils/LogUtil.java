/*
 * Writes debug messages under the "unity" tag.
 */
package com.pelvero.jz3d.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "unity";

    public static void LOGD(String format, Object... args) {
        // Without arguments the text is logged unchanged, so a stray % in it cannot make
        // String.format throw.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
