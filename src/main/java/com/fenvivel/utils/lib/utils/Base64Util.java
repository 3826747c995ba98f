package com.fenvivel.utils.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 of UTF-8 text, on one line with padding.
 */
public class Base64Util {

    /**
     * Encodes str; null stays null.
     */
    public static String getBase64(String str) {
        if (str == null) {
            return null;
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes str back to text; null stays null. Line breaks in the input are ignored, and input
     * that is not Base64 throws IllegalArgumentException.
     */
    public static String getFromBase64(String str) {
        if (str == null) {
            return null;
        }
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
