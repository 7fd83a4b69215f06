/*
 * Colors every case-insensitive occurrence of each keyword inside a text and returns a
 * SpannableStringBuilder built from that text. Keywords are escaped first so that they match
 * literally rather than as regular expressions.
 */
package com.calsatec.chat.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLightUtils {

    /**
     * A null or empty text returns an empty builder without reading keyword; otherwise keyword
     * must be non-null.
     */
    public static SpannableStringBuilder matcherSearchContent(String text, String[] keyword, int color) {
        SpannableStringBuilder style = null;
        if (TextUtils.isEmpty(text)) {
            style = new SpannableStringBuilder("");
        } else {
            String[] mKeyword = new String[keyword.length];
            // The escaped forms are written into this copy, so the caller's keyword array stays
            // unchanged.
            System.arraycopy(keyword, 0, mKeyword, 0, keyword.length);
            style = new SpannableStringBuilder(text);
            for (int i = 0; i < mKeyword.length; i++) {
                StringBuilder sq = new StringBuilder("");
                // escape every character other than letters, digits and surrogate halves (an emoji
                // stays whole) so it matches literally
                if (mKeyword[i].length() > 0) {
                    char[] chars = mKeyword[i].toCharArray();
                    if (chars.length > 0) {
                        for (char c : chars) {
                            if (Character.isLetterOrDigit(c) || Character.isSurrogate(c)) {
                                sq.append(String.valueOf(c));
                            } else {
                                sq.append("\\").append(String.valueOf(c));
                            }

                        }
                    }
                    mKeyword[i] = sq.toString();
                }

                // (?i) folds case for ASCII only, since UNICODE_CASE is not set. An empty keyword
                // stays empty and then matches the empty string at each position. For example,
                // "a.b" becomes a\.b and colors both "a.b" and "A.B".
                String wordReg = "(?i)" + mKeyword[i];
                Pattern p = Pattern.compile(wordReg);
                Matcher m = p.matcher(text);
                // Matches for one keyword never overlap, but spans from different keywords can
                // cover the same characters. The offsets come from text, which style was built
                // from, so they line up.
                while (m.find()) {
                    CharacterStyle span = new ForegroundColorSpan(color);
                    style.setSpan(span, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return style;
    }

}
