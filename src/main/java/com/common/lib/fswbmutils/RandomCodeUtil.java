/*
 * Builds strings of random decimal digits from SecureRandom: eight for an account code, six for a
 * password code.
 */
package com.common.lib.fswbmutils;

import java.security.SecureRandom;

/**
 * Random digits for generated guest accounts and passwords.
 */
public class RandomCodeUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateAccountCode() {
        return digits(8);
    }

    public static String generatePasswordCode() {
        return digits(6);
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each digit is 0 to 9 on its own, so leading zeros stay, e.g. "00412753".
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
