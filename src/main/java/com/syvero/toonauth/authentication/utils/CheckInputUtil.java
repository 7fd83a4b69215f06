/*
 * Validates user-entered names, 18-character ID numbers and six-digit passwords, and reports the
 * first failed rule to the user. checkName and checkIdCard show their prompts through
 * CSTAuthModuleToastUtil, while the two password checks use a plain short Toast. Name and ID
 * checks share the private per-char emoji scan, and checkName also uses the letter and digit regex
 * helpers. Each public check returns false once a prompt has been shown, and returns true
 * otherwise.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.widget.Toast;

import base.utils.CSTAuthModuleToastUtil;

import com.syvero.toonauth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * check input
 */

public class CheckInputUtil {
    /**
     * Rules run in a fixed order and only the first failure is shown, so "a1" gets the letter
     * prompt, not the digit one. The input must be non-null because each rule reads it directly.
     * An empty string passes every content rule and is rejected by the final length rule, since 0
     * <= 1.
     */
    public static boolean checkName(Context context, String etName) {
        if (judgeContainsStr(etName)) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoletter));
            return false;
        } else if (etName.contains(" ")) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoempty));
            return false;
        } else if (containsEmoji(etName)) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoemoji));
            return false;
        } else if (hasDigit(etName)) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenonumber));
            return false;
        } else if (etName.length() <= 1) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_name_unless_two));
            return false;
        }

        return true;
    }

    /**
     * 判断字符串是否包含 英文字母（不区分大小写）
     *
     * @param cardNum 要判断的字符串
     * @return true表示包含，false表示不包含
     */
    public static boolean judgeContainsStr(String cardNum) {
        // matches() must cover the whole string, so the leading and trailing ".*" let the ASCII
        // letter sit anywhere; "张a" matches and "张三" does not.
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(cardNum);
        return m.matches();
    }

    /**
     * 验证身份证是否符合规范
     */
    public static boolean checkIdCard(Context context, String etIdCardNo) {
        // The length test comes first, so the validator only ever sees 18-character input. Any
        // failing condition, including a string of eighteen ones, gives the same format-error
        // prompt.
        if (etIdCardNo.length() == 18 && IdCardValidator.validate18Idcard(etIdCardNo) && !etIdCardNo.contains(" ") && !containsEmoji(etIdCardNo) && !isAllOne(etIdCardNo)) {
            return true;
        } else {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_idcard_formaterror));
            return false;
        }
    }

    /**
     * 检查密码格式
     */
    public static boolean checkPasswordFormat(Context context, String passwordStr) {
        // isNumeric accepts the empty string, so the exact length of 6 is what rejects blank
        // input; "12345a" fails the digit test and "1234567" fails the length test.
        if (passwordStr.length() == 6 && isNumeric(passwordStr)) {
            return true;
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_formaterror), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 检查两次输入密码是否相同
     */
    public static boolean checkPasswordFit(Context context, String passwordStr, String passwordAgain) {
        // A null first password counts as a match and returns true. A non-null first password with
        // a null second one is a mismatch, because equals(null) is false.
        if (passwordStr != null && !passwordStr.equals(passwordAgain)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_notfit), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证输入是否为数字
     */
    private static boolean isNumeric(String str) {
        // "*" allows zero characters, so "" matches, and only ASCII 0 to 9 are accepted.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证输入是否为身份证
     */
    private static boolean isValid_id_card(String str) {
        // The input is trimmed before matching, so surrounding spaces are ignored: seventeen
        // digits followed by a digit, x or X passes, and null becomes "" and fails.
        String trimmed = trimToEmpty(str);
        String reg = "^(\\d{17})(\\d|[xX])$";
        boolean result = trimmed.matches(reg);
        return result;
    }

    /**
     * if null, return ""
     */
    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    private static boolean isAllOne(String etIdCardNo) {
        return "111111111111111111".equals(etIdCardNo);
    }

    /**
     * 检测是否有emoji表情
     */
    private static boolean containsEmoji(String source) {
        // The scan goes one UTF-16 char at a time, so a character outside the BMP is seen as its
        // two surrogate halves rather than as one code point.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // A char is at most 0xFFFF, so every range above that, such as 0x1F601 to 0x1F64F, can
        // never match. Emoji stored as surrogate pairs are caught only by the final negated
        // clause, because surrogates (for example a high half of 0xD83D) fall outside every
        // allowed range. That clause also flags control chars below 0x20 other than NUL, tab, LF
        // and CR, and it flags 0xFFFE and 0xFFFF. Plain '#' (0x23), © and ® also count here.
        return (codePoint >= 0x2702 && codePoint <= 0x27b0) ||
                (codePoint >= 0x1f601 && codePoint <= 0x1f64f) ||
                (codePoint >= 0x1f680 && codePoint <= 0x1f6c0) ||
                (codePoint >= 0x24c2 && codePoint <= 0x24c2) ||
                (codePoint >= 0x1f170 && codePoint <= 0x1f251) ||
                (codePoint >= 0x1f600 && codePoint <= 0x1f636) ||
                (codePoint >= 0x1f681 && codePoint <= 0x1f6c5) ||
                (codePoint >= 0x1F30D && codePoint <= 0x1F567) ||
                (codePoint == 0x24C2) ||
                (codePoint == 0x1F0CF) ||
                (codePoint >= 0x1F300 && codePoint <= 0x1F30D) ||
                (codePoint >= 0x1F5FB && codePoint <= 0x1F5FF) ||
                (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x23 || codePoint == 0x203C || codePoint == 0x2049) ||
                (codePoint == 0x20E3 || codePoint == 0x2122) ||
                (codePoint == 0x2139) ||
                (codePoint >= 0x2194 && codePoint <= 0x2199) ||
                (codePoint >= 0x21A9 && codePoint <= 0x21AA) ||
                (codePoint >= 0x231A && codePoint <= 0x231B) ||
                (codePoint >= 0x23E9 && codePoint <= 0x23EC) ||
                (codePoint == 0x23F0 || codePoint == 0x23F3) ||
                (codePoint >= 0x25AA && codePoint <= 0x25AB) ||
                (codePoint >= 0x25FB && codePoint <= 0x25FE) ||
                (codePoint >= 0x2600 && codePoint <= 0x26FE) ||
                (codePoint >= 0x2934 && codePoint <= 0x2935) ||
                (codePoint >= 0x2B05 && codePoint <= 0x2B07) ||
                (codePoint >= 0x2B1B && codePoint <= 0x2B1C) ||
                (codePoint == 0x2B50 || codePoint == 0x2B55) ||
                (codePoint == 0x3030 || codePoint == 0x303D) ||
                (codePoint == 0x3297 || codePoint == 0x3299) ||
                // 非法的XML字符（控制字符、代理项等）也视为表情
                !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                        (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000 && codePoint <= 0x10FFFF));
    }

    /**
     * 检测是否含数字
     */
    private static boolean hasDigit(String content) {
        // Java's \d matches only ASCII digits by default, so full-width digits are not detected
        // here.
        boolean flag = false;
        //通过正则表达式来匹配
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        //判断字符串中是否含有数字
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

}
