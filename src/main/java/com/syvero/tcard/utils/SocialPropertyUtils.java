/*
 * Turns stored profile values into display text: a numeric sex code into its label, and a birthday
 * into age plus constellation. Unusable input yields an empty string.
 */
package com.syvero.tcard.utils;

import android.text.TextUtils;

import com.syvero.tcard.configs.CardSocialConfigs;
import com.syvero.tlog.TLog;

public class SocialPropertyUtils {

    private static final String TAG = "SocialPropertyUtils";

    public static String getShowSex(String sex) {
        String result = "";
        try {
            // The literal "null" is treated as empty. A non-numeric or out-of-range code is caught
            // and logged, and "" is returned.
            if (!TextUtils.isEmpty(sex) && !TextUtils.equals(sex, "null")) {
                result = CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[Integer.parseInt(sex)];
            }
        } catch (Exception e) {
            TLog.logE(TAG, e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    public static String getShowBirthday(String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            // Age and constellation are joined as age + "岁 " + constellation, with a space before
            // the constellation.
            return BirthdayUtils.getAge(birthday) + "岁 " + BirthdayUtils.getConstellation(birthday);
        }
        return "";
    }
}
