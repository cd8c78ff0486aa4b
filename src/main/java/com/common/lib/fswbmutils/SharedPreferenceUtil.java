/*
 * Reads and writes values in one private preferences file, picking the typed getter or putter from
 * the runtime class of the value or default. Saved phone lists are kept as JSON strings through
 * Gson. A read must pass a default of the type that was written, since SharedPreferences throws
 * ClassCastException on a mismatch.
 */
package com.common.lib.fswbmutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.lib.fswbmentity.FswbmSelectPhone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's saved values (token, login answer, saved accounts, ...) in one preferences file.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "fswbm_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as String or Double, is stored as its toString text. A null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The saved value, read as the type of defaultValue.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default falls through to getString; any other default type fails the
        // cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static List<FswbmSelectPhone> getSelectBean(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds FswbmSelectPhone objects rather
        // than maps.
        List<FswbmSelectPhone> list = new Gson().fromJson(json, new TypeToken<List<FswbmSelectPhone>>() {
        }.getType());
        // Callers always get a list, empty when nothing is saved.
        return list == null ? new ArrayList<>() : list;
    }

    public static void putSelectBean(Context context, List<FswbmSelectPhone> list, String key) {
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
