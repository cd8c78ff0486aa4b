package com.common.lib.fswbmutils;

public class CommonUtil {

    /**
     * The text as a double, or -1 when it can't be parsed.
     */
    public static double getDoubleValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
