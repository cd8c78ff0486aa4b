/*
 * Saves and reads the player's language under one key in a private SharedPreferences file. The
 * read returns the empty default when nothing was saved. Both methods need a non-null context.
 */
package com.common.lib;

import android.content.Context;

/**
 * The language the player chose, kept in SharedPreferences.
 */
public class Store {
    private static final String PREFS = "fswbm_store";
    private static final String KEY_LANGUAGE = "language";

    public static void setLanguageLocal(Context context, String language) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static String getLanguageLocal(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }
}
