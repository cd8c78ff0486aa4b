package com.common.lib.fswbmutils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to objects and back, through Gson.
 */
public class FastJson {
    private static final Gson GSON = new Gson();

    /**
     * The parsed object, or null when the text is empty or not JSON of that shape.
     */
    public static <T> T pareseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
