package com.common.lib.fswbmutils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The device language as language_COUNTRY, e.g. "en_US".
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
