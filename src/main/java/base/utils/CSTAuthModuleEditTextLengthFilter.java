/*
 * Limits text typed into an edit field by a weighted length in which each CJK ideograph counts as
 * two units, cutting over-long input and showing a prompt. Each filter call works out the
 * resulting count, trims the inserted source when the count passes the cap, and hands the count to
 * operator for an optional counter view and listener. An even constructor limit switches to halved
 * counting: the cap is stored as half the limit and the weighted total is halved with mSingleCount
 * as rounding offset, so a limit of 20 admits 20 units shown against 10.
 */
package base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toonauth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSTAuthModuleEditTextLengthFilter implements InputFilter {

    /**
     * Cap that the count is compared with; for an even constructor limit it holds half of it, so
     * 20 becomes 10 while 15 stays 15.
     */
    private int maxLength;
    private String mToast;
    /**
     * Offset added before halving; with the default 1 a weighted total of 3 counts as 2, with 0 it
     * counts as 1.
     */
    private int mSingleCount = 1;
    private EditTextLengthChangeListener mEditTextLengthChangeListener;
    private TextView tvShowNum;
    /**
     * True when the constructor limit is even, which makes every count halved.
     */
    private boolean isMupli = false;

    /**
     * Every constructor forwards to init, passing null for an omitted prompt, counter view or
     * listener.
     */
    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength) {
        init(context, maxLength, null, null, null);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, String toast) {
        init(context, maxLength, toast, null, null);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, TextView tvShowNum) {
        init(context, maxLength, null, tvShowNum, null);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, TextView tvShowNum, String toast) {
        init(context, maxLength, toast, tvShowNum, null);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, String toast, TextView tvShowNum, EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, maxLength, toast, tvShowNum, editTextLengthChangeListener);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, String toast, EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, maxLength, toast, null, editTextLengthChangeListener);
    }

    public CSTAuthModuleEditTextLengthFilter(Context context, int maxLength, EditTextLengthChangeListener editTextLengthChangeListener) {
        init(context, maxLength, null, null, editTextLengthChangeListener);
    }

    private void init(Context context, int maxLength, String toast, TextView tvShowNum, EditTextLengthChangeListener editTextLengthChangeListener) {
        isMupli = maxLength % 2 == 0;
        this.maxLength = isMupli ? maxLength / 2 : maxLength;
        // A null prompt falls back to the module's over-length string, while an empty one
        // suppresses the prompt when input is cut.
        this.mToast = toast == null ? context.getString(R.string.input_content_over_maxLength) : toast;
        this.tvShowNum = tvShowNum;
        this.mEditTextLengthChangeListener = editTextLengthChangeListener;
    }

    public void setSingleCount(int singleCount) {
        mSingleCount = singleCount;
    }

    /**
     * this funcation is used for processing input.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        int destLength = getLength(dest.toString());
        // A pure insertion or pure deletion leaves the existing length whole here; only replacing
        // a selected range with new text subtracts the replaced part.
        boolean needDelete = dend - dstart != 0 && end - start != 0;
        if (needDelete) {//替换选中文字时,先减去被替换部分的长度
            String deletedStr = dest.subSequence(dstart, dend).toString();
            int deletedLenth = getLength(deletedStr);
            destLength = destLength - deletedLenth;
        }

        CharSequence result = source;
        int sourceLength = getLength(source.toString());
        int sum = destLength + sourceLength;

        // Example with limit 20: existing "你好" weighs 4, typing "ab" adds 2, and (6 + 1) / 2 gives
        // 3.
        if (isMupli) {
            sum = (sum + mSingleCount) / 2;
        }

        if (sum > maxLength) {
            //如果超过限制长度,则需要截取源串并显示
            int endIndex = isMupli ? (maxLength * 2 - (destLength)) : (maxLength - (destLength));
            result = "";
            if (sourceLength != 0) {
                // Keeps the longest prefix of the source whose weight fits; if nothing fits, the
                // empty result rejects the whole insertion.
                int cutIndex = getLength(source.toString(), endIndex);
                if (cutIndex > 0) {
                    result = source.subSequence(0, cutIndex).toString();
                }
            }
            //增加提示
            if (!TextUtils.isEmpty(mToast)) {
                CSTAuthModuleToastUtil.showTextViewPrompt(CSTAuthModuleAppContextUtils.getAppContext(), mToast);
            }
            // The reported count is the cap even when the kept prefix leaves the text slightly
            // below it.
            sum = maxLength;
        } else {//如果不超过限制长度,则直接返回源串就可以了
            int changeLength = dend - dstart;
            if (changeLength > 0 && sum > 0 &&
                    start == 0 && end == 0) { //处理删除
                // A deleted range whose char count equals either the raw length or the weighted
                // length of the whole text is treated as clearing everything.
                if (changeLength != destLength && changeLength != dest.length()) {
                    //process deleting char
                    if (sourceLength == 0) {//删除字符时source为空,sourceLength为0
                        int deleted = getLength(dest.subSequence(dstart, dend).toString());
                        if (deleted > 1) {
                            // Deleting several units recomputes the count from the remaining
                            // length, halved with the same rounding offset when halving is used.
                            sum = isMupli ? (destLength - deleted + mSingleCount) / 2 : sum - deleted;
                        } else if (deleted == 1) {
                            // A single-unit deletion lowers the count only when it crosses a
                            // parity boundary of the halved total, or always when not halving.
                            if (!isMupli || (mSingleCount + destLength - 1) % 2 != 0) {
                                sum = sum - 1;
                            }
                        }
                    }
                } else {
                    //全部删除
                    sum = 0;
                }
            }
        }
        // Reports the count after every call, whether the input was accepted, cut or removed.
        operator(sum);
        return result;
    }

    /**
     * Shows the count as count/cap on the counter view when one was given, and passes it to the
     * listener.
     */
    private void operator(int sum) {
        if (tvShowNum != null) {
            String showText = sum + "/" + maxLength;
            tvShowNum.setText(showText);
        }
        if (mEditTextLengthChangeListener != null) {
            mEditTextLengthChangeListener.currentLength(sum);
        }
    }

    /**
     * this function is used to calculate the tmpString length, counting each Chinese character twice
     *
     * @param tmpString
     */
    private int getLength(String tmpString) {
        // regulation expression
        String strName = "[\\u4e00-\\u9fa5]";
        // The pattern has no groups, so groupCount() is 0 and each match adds exactly one extra
        // unit; for example "a你" weighs 3.
        Pattern p = Pattern.compile(strName);
        Matcher m = p.matcher(tmpString);

        int iLength = tmpString.length();
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                iLength++;
            }
        }
        return iLength;
    }

    /**
     * this function returns the index at which tmpString must be cut to fit into remainder
     * 对emoji表情进行处理
     *
     * @param tmpString
     */
    private int getLength(String tmpString, int remainder) {
        int cutIndex = 0;
        int iLength = 0;
        if (remainder > 0) {
            char[] currentCh = tmpString.toCharArray();
            // Here ideographs up to U+9FBB weigh 2, each char flagged by isEmoji weighs 3 and
            // others weigh 1. Example: remainder 3 with "a你b" reaches 1, 3, then 4, so the cut
            // index is 2 and "a你" is kept.
            for (char ch : currentCh) {
                if (ch >= 0x4E00 && ch <= 0x9FBB) {//unicode编码
                    iLength = iLength + 2;
                } else if (isEmoji(ch)) {
                    iLength = iLength + 3;
                } else {
                    iLength++;
                }

                if (iLength > remainder) {
                    // Stepping back one char keeps a surrogate pair whole: for "a" followed by a
                    // supplementary-plane emoji with remainder 4, the high surrogate brings the
                    // total to 4 and the low one to 7, so the cut moves from 2 to 1 and only "a"
                    // remains.
                    if (cutIndex > 0 && Character.isHighSurrogate(currentCh[cutIndex - 1])) {
                        return cutIndex - 1;
                    }
                    return cutIndex;
                }
                cutIndex++;
            }
            // The whole source fits within the remainder.
            return cutIndex;
        } else
            return cutIndex;
    }

    //过滤emoji表情
    private boolean isEmoji(char codePoint) {
        // Flags any char other than NUL, tab, line feed, carriage return and the ranges
        // 0x20–0xD7FF and 0xE000–0xFFFD, which covers both halves of every surrogate pair, the
        // remaining control characters, 0xFFFE and 0xFFFF.
        return !((codePoint) == 0x0 || (codePoint) == 0x9 || (codePoint) == 0xA || (codePoint) == 0xD ||
                ((codePoint) >= 0x20 && (codePoint) <= 0xD7FF) ||
                ((codePoint) >= 0xE000 && (codePoint) <= 0xFFFD));
    }


    /**
     * the listener will be used when edittext changed
     */
    public interface EditTextLengthChangeListener {
        /**
         * @param sum: present edittext length
         */
        void currentLength(int sum);
    }
}
