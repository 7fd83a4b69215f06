/*
 * Filters each inserted range down to chars 33 through 126, dropping spaces, control chars and all
 * non-ASCII text.
 */
package com.valsalin.tbackup.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 密码输入过滤：只允许输入英文字母、数字和英文符号，空格、中文等字符被去掉
 */
public class PasswordFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // For a pasted "a b", two of the three chars stay, so "ab" replaces the insertion.
            if (c > ' ' && c < 127) {
                sb.append(c);
            }
        }
        // null 表示原样接受
        return sb.length() == end - start ? null : sb.toString();
    }
}
