package com.fenvivel.utils.lib.subutils;

import com.google.gson.Gson;

/**
 * One shared Gson with default settings: nulls are left out of the JSON written.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for null or empty json; a malformed string throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
