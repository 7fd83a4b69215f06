/*
 * Reports whether the text holds a <, > or backslash anywhere; null text is never illegal.
 */
package com.syvero.content.business.util;

import java.util.regex.Pattern;

/**
 * Checks text that the user types for characters the server refuses.
 */
public class StringMatchUtil {

    private static final Pattern ILLEGAL = Pattern.compile("[<>\\\\]");

    public static boolean isIllegalWord(String text) {
        return text != null && ILLEGAL.matcher(text).find();
    }
}
