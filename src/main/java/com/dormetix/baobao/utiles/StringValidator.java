/*
 * Validates names of 2 to 15 characters drawn from ASCII letters and digits, two dot characters
 * and the CJK range U+4E00–U+9FA5.
 */
package com.dormetix.baobao.utiles;

import android.text.TextUtils;

public class StringValidator {
    public static boolean isValidName(String partnerName) {
        if (TextUtils.isEmpty(partnerName)
                || partnerName.length() < 2
                || !matchesNamePattern(partnerName)) {
            return false;
        }
        return true;
    }

    public static Boolean matchesNamePattern(String text) {
        // Accepts the empty string; isValidName adds the null and length checks, so "A" fails and
        // "Li" passes.
        return text.matches("^[0-9A-Za-z·•\\u4e00-\\u9fa5]{0,15}$");
    }
}
