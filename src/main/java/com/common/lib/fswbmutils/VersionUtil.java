/*
 * Reads the host app's versionName from the package manager, returning an empty string rather than
 * null when it is unset or the lookup fails.
 */
package com.common.lib.fswbmutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /**
     * The app's versionName, or "" when it has none.
     */
    public static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
