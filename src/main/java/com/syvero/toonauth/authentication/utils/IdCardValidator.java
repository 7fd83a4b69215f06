/*
 * Accepts an 18-character ID number only if three checks pass in turn: the format, a real birth
 * date at positions 6 to 13, and the check character from the weighted sum of the first 17 digits.
 */
package com.syvero.toonauth.authentication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 18位身份证号校验: digits, a real birth date and the ISO 7064 check character.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean validate18Idcard(String idcard) {
        // The pattern guarantees that the first 17 characters are digits, so the sum loop below
        // can subtract '0' safely; null fails here as well.
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(idcard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder of the sum indexes the check string: a sum of 189 gives 189 % 11 = 2, so
        // the last character must be 'X'; a lowercase 'x' is uppercased first and passes too.
        return Character.toUpperCase(idcard.charAt(17)) == CHECKS.charAt(sum % 11);
    }
}
