/*
 * Measures and clips text by a width in which characters beyond Latin-1 weigh two, and turns
 * Chinese characters into pinyin through pinyin4j. subTextString steps by code point and reuses
 * getWordCount for each one, so a surrogate pair weighs four and is kept or dropped whole. Both
 * pinyin methods share the private pinyin lookup. They differ only in keeping the whole reading or
 * just its first letter.
 */
package com.syvero.tutils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串: word counts where a character past Latin-1 counts two, and pinyin.
 */
public class StringsUtils {

    /**
     * Length where each char up to 255 counts one and any other char two, e.g. "ab中" is 4.
     */
    public static int getWordCount(String s) {
        int count = 0;
        // Counts UTF-16 chars, not code points, so an emoji stored as a surrogate pair counts 4.
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) <= 255 ? 1 : 2;
        }
        return count;
    }

    /**
     * The longest head of the text whose word count is at most maxCount, never splitting a
     * character pair.
     */
    public static String subTextString(String s, int maxCount) {
        int count = 0;
        int end = 0;
        // Worked example, "ab中" with maxCount 3: a brings the count to 1 and b to 2. Adding 中
        // would make 4, so the loop stops and returns "ab".
        while (end < s.length()) {
            int next = s.offsetByCodePoints(end, 1);
            int add = getWordCount(s.substring(end, next));
            // Stops at the first character that does not fit, even if a later one would, so the
            // result is always a prefix. A maxCount of zero or less gives the empty string.
            if (count + add > maxCount) {
                break;
            }
            count += add;
            end = next;
        }
        return s.substring(0, end);
    }

    /**
     * Whether the text is digits only (empty is not).
     */
    public static boolean isFullNumber(String s) {
        // TextUtils.isDigitsOnly is true for "", so the emptiness check is what makes "" give
        // false. Null also gives false.
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /**
     * 全拼: each Chinese character as its first reading in lower case without tones; other
     * ASCII chars kept as they are; other chars without a reading are dropped.
     */
    public static String converterToSpell(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                String pinyin = pinyin(c);
                if (pinyin != null) {
                    sb.append(pinyin);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 首字母: the first letter of each Chinese character's reading; other ASCII chars kept.
     */
    public static String converterToFirstSpell(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                String pinyin = pinyin(c);
                if (pinyin != null) {
                    // Keeps only the first letter of the lower-case reading, so 中 read as zhong
                    // gives z, not zh.
                    sb.append(pinyin.charAt(0));
                }
            }
        }
        return sb.toString();
    }

    private static String pinyin(char c) {
        // A new format is built for each character. Lower case without tones makes a reading plain
        // letters, such as zhong.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings keeps only its first. Both a null result and an
            // empty array become null.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
