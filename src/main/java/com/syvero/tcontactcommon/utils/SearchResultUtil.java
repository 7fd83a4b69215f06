/*
 * Normalises search keys, builds the initials and "*"-joined syllable runs of a pinyin name, tests
 * a record against a key, and highlights the key in a TextView. The runs string puts "*" before
 * each starting syllable, so a key found right after a "*" is a prefix of the name's pinyin from
 * some syllable on.
 */
package com.syvero.tcontactcommon.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.tcontactcommon.bean.CheckHasKeyBean;

import java.util.Locale;

/**
 * Search helpers of the contact lists: key normalising, matching a name by its text, its pinyin
 * syllables ("*"-separated runs) or its initials, and highlighting the key in a TextView.
 */
public class SearchResultUtil {

    private static final String SEPARATOR = "*";

    /**
     * The text without spaces, quotes and "*", letters in lower case.
     */
    public static String StringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // For example, "Zhang 'San" becomes "zhangsan"; whitespace, quotes and "*" are removed
        // anywhere in the text.
        return str.replaceAll("[\\s'\"*]", "").trim().toLowerCase(Locale.US);
    }

    /**
     * Null when the key is not found; otherwise hadKey is set, and letter tells that the key
     * matched as letters (pinyin, initials or a plain letter key) rather than as the text itself.
     */
    public static CheckHasKeyBean checkHasKey2(String input, String name, String nameShortPinyin, String searchKey) {
        String text = StringFilter(input);
        // The key itself is not filtered or lower-cased, so an upper-case key never matches the
        // filtered text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchKey)) {
            return null;
        }
        boolean inText = text.contains(searchKey);
        // With name holding runs like "*zhangsan*san*zhang san", the key "san" matches after a "*"
        // but "angs" does not.
        boolean inPinyin = (!TextUtils.isEmpty(nameShortPinyin) && nameShortPinyin.contains(searchKey))
                || (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.US).contains(SEPARATOR + searchKey));
        if (!inText && !inPinyin) {
            return null;
        }
        CheckHasKeyBean bean = new CheckHasKeyBean();
        bean.setHadKey(true);
        // letter is also true for an all-letter key found only in the text, e.g. input "Tom" with
        // key "to".
        bean.setLetter(inPinyin || searchKey.matches("^[a-zA-Z]*"));
        return bean;
    }

    /**
     * From spaced pinyin ("zhang san"): {initials, runs}, e.g. {"zs", "*zhangsan*san*zhang san"};
     * null for empty pinyin. "u:" and "v" (ü) are written "u".
     */
    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        }
        // The (?i) flag covers both branches, so "V" is replaced too.
        pinyin = pinyin.replaceAll("(?i)u:|v", "u");
        String[] syllables = pinyin.split("\\s+");
        StringBuilder runs = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        // Each pass appends "*" and the syllables from i to the end, so n syllables give n runs.
        // An empty first syllable, from a leading space, adds no initial but still adds a run.
        for (int i = 0; i < syllables.length; i++) {
            if (!TextUtils.isEmpty(syllables[i])) {
                initials.append(syllables[i].substring(0, 1).toLowerCase(Locale.US));
            }
            runs.append(SEPARATOR);
            for (int j = i; j < syllables.length; j++) {
                runs.append(syllables[j].toLowerCase(Locale.US));
            }
        }
        runs.append(SEPARATOR).append(pinyin);
        return new String[]{initials.toString(), runs.toString()};
    }

    public static boolean hightLightKeyWordsWithPinyin(TextView view, String input, String searchKey, String pre, int cutLength) {
        return hightLightKeyWords(view, input, searchKey, pre, cutLength);
    }

    /**
     * Shows pre + input with the first match of the key (case ignored) in the theme colour; when
     * the match lies past cutLength, the text shown starts cutLength characters before the end.
     * Returns whether the key was found.
     */
    public static boolean hightLightKeyWords(TextView view, String input, String searchKey, String pre, int cutLength) {
        if (view == null || TextUtils.isEmpty(input)) {
            return false;
        }
        String prefix = pre == null ? "" : pre;
        String key = StringFilter(searchKey);
        int pos = TextUtils.isEmpty(key) ? -1 : input.toLowerCase(Locale.US).indexOf(key);
        if (pos < 0) {
            view.setText(prefix + input);
            return false;
        }
        int start = 0;
        // The text is cut only when the match would end past cutLength and the input is longer
        // than cutLength; start never passes the match.
        if (pos + key.length() > cutLength && input.length() > cutLength) {
            start = Math.min(pos, input.length() - cutLength);
        }
        String shown = (start > 0 ? "..." : "") + input.substring(start);
        // For example, input "abcdefghij", key "hi", cutLength 5: pos 7, start min(7, 5) = 5,
        // shown "...fghij", and the span starts at prefix length + 3 + 2, covering "hi".
        int spanStart = prefix.length() + (start > 0 ? 3 : 0) + pos - start;
        SpannableString text = new SpannableString(prefix + shown);
        text.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor()), spanStart, spanStart + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        return true;
    }
}
