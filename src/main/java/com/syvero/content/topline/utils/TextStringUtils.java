/*
 * Breaks a string into lines that fit a TextView. It first removes any existing carriage returns
 * and line feeds, then measures each character with the view's Paint and inserts newlines by hand.
 */
package com.syvero.content.topline.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.content.business.util.ScreenUtils;

public class TextStringUtils {

    /**
     * Returns "" for null or empty input. The usable width is outWidth minus both horizontal
     * paddings and a further 30 dp.
     */
    public static String autoSplitText(int outWidth, TextView tv, String rawText) {
        String replaceExtraStr = "";
        if(TextUtils.isEmpty(rawText)){
            return replaceExtraStr;
        }
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = outWidth - tv.getPaddingLeft() - tv.getPaddingRight() - ScreenUtils.dp2px(30.0F); //控件可用宽度
        //将所有的回车和换行符去除
        String singleLineText = rawText.replaceAll("\r", "");
        singleLineText = singleLineText.replaceAll("\n", "");
        //逐字验证并换行
        char[] rawTextLines = singleLineText.toCharArray();
        float lineWidth = 0;
        StringBuilder sbNewText = new StringBuilder();
        for (int i = 0; i < rawTextLines.length; i++) {
            char rawTextLine = rawTextLines[i];
            float charWidth = tvPaint.measureText(String.valueOf(rawTextLine));
            // With a width of 100 and chars of width 30 each, three chars fit at 90. The fourth
            // reaches 120, so a newline is added, the running width resets and the same char is
            // retried on the new line.
            lineWidth += charWidth;
            // A char wider than the whole line is kept on a line of its own.
            if (lineWidth <= tvWidth || lineWidth == charWidth) {
                sbNewText.append(rawTextLine);
            } else {//超出宽度，手动插入换行符
                sbNewText.append("\n");
                lineWidth = 0;
                --i; //重新检查这一位
            }
        }
        if (sbNewText.length() > 0 && sbNewText.charAt(sbNewText.length() - 1) == '\n') {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }
}
