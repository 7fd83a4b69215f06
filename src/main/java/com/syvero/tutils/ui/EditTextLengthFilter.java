/*
 * An InputFilter that caps an EditText by the UTF-8 size of its text. On each edit, filter works
 * out how many bytes the text will hold after the change and clips new input by whole code points
 * when it would go over the budget. It then reports the count to an optional counter view and
 * listener. Returning null lets the edit through unchanged.
 */
package com.syvero.tutils.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.nio.charset.Charset;

/**
 * 按UTF-8字节数限制输入长度的InputFilter. An even limit counts two bytes as one unit (limit 20
 * allows 20 bytes, shown as "n/10"; a Chinese character is three bytes); an odd limit counts plain
 * bytes. Input past the limit is clipped by whole characters and the toast, if any, is shown.
 */
public class EditTextLengthFilter implements InputFilter {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private int maxLength;
    private boolean isHalf;
    private String mToast;
    private TextView tvShowNum;
    private EditTextLengthChangeListener mListener;

    public EditTextLengthFilter(Context context, int length) {
        this(context, length, null, null, null);
    }

    public EditTextLengthFilter(Context context, int length, String toast) {
        this(context, length, toast, null, null);
    }

    public EditTextLengthFilter(Context context, int length, TextView tvShowNum, String toast) {
        this(context, length, toast, tvShowNum, null);
    }

    public EditTextLengthFilter(Context context, int length, String toast, EditTextLengthChangeListener listener) {
        this(context, length, toast, null, listener);
    }

    public EditTextLengthFilter(Context context, int length, String toast, TextView tvShowNum, EditTextLengthChangeListener listener) {
        // The parity of length picks the mode. 20 sets isHalf and maxLength 10 with a 20-byte
        // budget, while 21 allows 21 bytes counted one by one.
        isHalf = length % 2 == 0;
        maxLength = isHalf ? length / 2 : length;
        mToast = toast;
        this.tvShowNum = tvShowNum;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // Bytes of the text that stays: the whole field minus the span being replaced. Replacing a
        // 3-byte character in a 9-byte field leaves 6.
        int keptBytes = bytes(dest.toString()) - bytes(dest.subSequence(dstart, dend).toString());
        int budget = isHalf ? maxLength * 2 : maxLength;
        CharSequence result = null;
        int total = keptBytes + bytes(input);
        // Example with limit 20: 15 bytes kept plus input 中中 (6 bytes) makes 21, which is over 20.
        // Only the first 中 fits, giving 18 bytes.
        if (total > budget) {
            int remaining = budget - keptBytes;
            int cut = 0;
            int used = 0;
            // Steps by code point so a surrogate pair is never split; a 4-byte emoji either fits
            // whole or is dropped.
            while (cut < input.length()) {
                int next = input.offsetByCodePoints(cut, 1);
                int size = bytes(input.substring(cut, next));
                if (used + size > remaining) {
                    break;
                }
                used += size;
                cut = next;
            }
            // Can be empty when not even one character fits, which blocks the input.
            result = input.substring(0, cut);
            total = keptBytes + used;
            if (!TextUtils.isEmpty(mToast)) {
                ToastUtil.showTextViewPrompt(mToast);
            }
        }
        // Half units round up, so 7 bytes under limit 20 show as 4/10.
        int count = isHalf ? (total + 1) / 2 : total;
        if (tvShowNum != null) {
            // Updated on every edit, not only when input is clipped.
            tvShowNum.setText(count + "/" + maxLength);
        }
        if (mListener != null) {
            mListener.currentLength(count);
        }
        return result;
    }

    private static int bytes(String s) {
        return s.getBytes(UTF8).length;
    }

    public interface EditTextLengthChangeListener {
        void currentLength(int length);
    }
}
