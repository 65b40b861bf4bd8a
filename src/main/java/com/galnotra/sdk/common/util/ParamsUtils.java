/*
 * Static checks of user input; both return false on null or empty text before looking at any
 * character.
 */
package com.galnotra.sdk.common.util;

import android.text.TextUtils;

/** Checks of what the user typed. */
public final class ParamsUtils {
    private ParamsUtils() {
    }

    /** 6 to 16 characters, letters and digits both present, no spaces. */
    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) return false;
        boolean letter = false, digit = false;
        for (char c : password.toCharArray()) {
            if (Character.isWhitespace(c)) return false;
            // Characters that are neither digits nor letters, such as punctuation, are allowed and
            // count toward neither, so "abc12!" passes and "abcdef" fails for lack of a digit.
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLetter(c)) letter = true;
        }
        return letter && digit;
    }

    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) return false;
        for (char c : s.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }
}
