/*
 * Length filter for content that may hold bracketed emoji text. It lets EditTextLengthFilter trim
 * the input to the limit. When the trimmed result is shorter than the input, it checks whether the
 * cut fell inside a "[...]" token that EmojiUtil recognises as emoji text, and if so drops the
 * whole token so no half token is inserted.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.syvero.forum.utils.EmojiUtil;
import com.syvero.tcard.utils.EditTextLengthFilter;

public class ContentEmojiEditTextLengthFilter extends EditTextLengthFilter {
    public ContentEmojiEditTextLengthFilter(Context context, int max) {
        super(context, max);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, String toastContent) {
        super(context, max, toastContent);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, TextView tvNum) {
        super(context, max, tvNum);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener statusListener) {
        super(context, max, statusListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, TextView tvNum, String toastContent) {
        super(context, max, tvNum, toastContent);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, String toastContent, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener statusListener) {
        super(context, max, toastContent, statusListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int max, String toastContent, TextView tvNum, com.syvero.tutils.ui.EditTextLengthFilter.EditTextLengthChangeListener statusListener) {
        super(context, max, toastContent, tvNum, statusListener);
    }

    /**
     * 重写filter方法
     * 工作流程：备份原始字符串-求原始字符串处理之后的字符串(old)-处理old字符串，
     * 避免末尾的emoji表情文字被截断成一半。
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence originStr = source;
        CharSequence newStr = super.filter(source, start, end, dest, dstart, dend);//old字符串
        // A null from the parent means the input is accepted unchanged, and it is passed on as
        // null.
        if (newStr == null) {
            newStr = null;
        } else if (newStr.length() < originStr.length()) {//newStr属于被裁剪的字符。
            newStr = handleCutStr(originStr, newStr);
        }
        return newStr;
    }

    /**
     * 处理被裁剪的字符串，比对裁剪后的字符串是否包含emoji文字
     */
    private CharSequence handleCutStr(CharSequence originSpan, CharSequence treatedSpan) {
        if (originSpan == null || treatedSpan == null) {
            return null;//输入异常，返回null CharSequence属于空。
        }
        String originStr = originSpan.toString();
        String treatedStr = treatedSpan.toString();
        // Worked case: input "ab[smile]" trimmed to "ab[sm" gives '[' at 2, the next ']' in the
        // input at 8 and a trimmed max index of 4. Since 8 > 4, the token "[smile]" is tested, and
        // if it is emoji text the result becomes "ab"; otherwise "ab[sm" is kept.
        int leftBracketIndex = treatedStr.lastIndexOf('[');//裁剪后字符串中最后一个'['
        // When there is no '[', indexOf starts from 0, and validRangeInOriginStr rejects the -1.
        int rightBracketIndex = originStr.indexOf(']', leftBracketIndex);
        final int treatedMaxIndex = treatedStr.length() - 1;//裁剪后的字符串最大索引
        if (this.validRangeInOriginStr(treatedMaxIndex, leftBracketIndex, rightBracketIndex)) {//valid区间
            String unconfirmedEmojiStr = originStr.substring(leftBracketIndex, rightBracketIndex + 1);
            boolean isEmoji = EmojiUtil.isEmojiText(unconfirmedEmojiStr);
            if (isEmoji) {
                treatedSpan = treatedSpan.subSequence(0, leftBracketIndex);
            }
        }
        return treatedSpan;
    }

    private boolean validRangeInOriginStr(int treatedMaxIndex, int leftBracketIndex, int rightBracketIndex) {
        // A ']' at or before the trimmed end means the last token was kept whole, so nothing is
        // trimmed.
        return leftBracketIndex > -1 && rightBracketIndex > -1 && rightBracketIndex > treatedMaxIndex;
    }
}
