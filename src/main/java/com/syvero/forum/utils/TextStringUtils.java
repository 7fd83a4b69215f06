/*
 * Text helpers for display and search. They wrap a string into lines that fit a TextView's width
 * and turn Chinese characters into spaced pinyin. They expand an English keyword with the Chinese
 * characters of a name whose pinyin starts with it, and show or hide the soft keyboard. The pinyin
 * helpers use the first reading that PinyinHelper gives for chars in U+4E00 to U+9FA5. Showing the
 * keyboard is deferred on a Timer by 500 ms, so the call returns before the keyboard appears.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvero.content.business.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.pinyin4j.PinyinHelper;

public class TextStringUtils {

    /**
     * 根据控件width,内容自动分割文本
     */
    public static String autoSplitText(int screenWidth, final TextView tv, String rawText) {
        if (TextUtils.isEmpty(rawText)) {
            return "";
        }
        Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Usable width is the given screen width minus both paddings and a further 30 dp. The
        // view's own width is not read, so this works before layout.
        float tvWidth = screenWidth - tv.getPaddingLeft()
                - tv.getPaddingRight() - ScreenUtils.dp2px(30.0F);
        //去掉换行后将原始文本拆分为字符
        char[] rawTextLines = rawText.replaceAll("\r", "").replaceAll("\n", "").toCharArray();

        StringBuilder sbNewText = new StringBuilder();
        float lineWidth = 0; //已画的宽度
        for (int index=0; index < rawTextLines.length; index++) {
            char rawTextLine = rawTextLines[index];
            // Width is measured one char at a time, so spacing between chars is not counted and a
            // surrogate pair is measured as two halves.
            float charWidth = tvPaint.measureText(String.valueOf(rawTextLine));
            lineWidth += charWidth;
            // A char wider than the whole line is kept on a line of its own.
            if (lineWidth <= tvWidth || lineWidth == charWidth) {
                sbNewText.append(rawTextLine);
            } else {  //已经接近最大宽度: 在此处分行
                // Example with tvWidth 100 and chars 30 wide: three chars total 90, and the fourth
                // makes 120, so a newline goes in and the fourth is placed again at 30 on the next
                // line.
                sbNewText.append("\n");
                lineWidth = 0;
                // The char that overflowed is measured again at the start of the new line.
                --index;
            }
        }

        if (rawText.endsWith("\n") && sbNewText.length() > 0
                && sbNewText.charAt(sbNewText.length() - 1) == '\n') {  //原文本末尾的换行符去除
            sbNewText.deleteCharAt(sbNewText.length()-1);
        }
        return sbNewText.toString();
    }

    public static String rebuildStringToPinyin(String source) {
        // Null, empty or whitespace-only input is returned as given.
        if (TextUtils.isEmpty(source)||TextUtils.isEmpty(source.trim())) {
            return source;
        }
        StringBuilder pinyinBuilder = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char tempC = source.charAt(i);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(tempC);
            // Only chars in U+4E00 to U+9FA5 that have a reading become pinyin, with tone digits
            // stripped and a space after each one; others are copied unchanged.
            if (tempC >= 0x4E00 && tempC <= 0x9FA5 && pinyins != null) {
                // For example, "zhong1" becomes "zhong", and a two-character word gives two
                // syllables, each followed by a space, including a trailing one.
                pinyinBuilder.append(pinyins[0].replaceAll("\\d*","")).append(" ");
            } else {
                pinyinBuilder.append(tempC);
            }
        }
        return pinyinBuilder.toString();
    }

    /**
     * 是否是英文
     */
    public static boolean isEnglish(String source) {
        // The * allows zero letters, so an empty string counts as English.
        return source.matches("^[a-zA-Z]*");
    }

    public static String getKeywordByPinyin(String targetName, String keyword) {
        if (TextUtils.isEmpty(targetName) || TextUtils.isEmpty(keyword)) {
            return keyword;
        }
        // Only letter-only keywords are expanded; anything else comes back unchanged.
        if (!isEnglish(keyword)) {
            return keyword;
        }
        char minChineseChar = 0x4E00;
        char maxChineseChar = 0x9FA5;
        StringBuilder keywordBuiler = new StringBuilder(keyword);
        for (int i = 0; i < targetName.length(); i++) {
            char tempChar = targetName.charAt(i);
            if (tempChar < minChineseChar || tempChar > maxChineseChar) {
                continue;
            }
            String[] array = PinyinHelper.toHanyuPinyinStringArray(tempChar);
            if (array == null) {
                continue;
            }
            String arr = array[0];
            if (TextUtils.isEmpty(arr)) {
                continue;
            }
            // Only the first reading is compared. The keyword is lowercased, while the reading is
            // used as PinyinHelper returns it.
            if (!arr.startsWith(keyword.toLowerCase())) {
                continue;
            }
            // Example: for targetName "张三" and keyword "zh", "zhang1" starts with "zh" and "san1"
            // does not, so the result is "zh|张".
            keywordBuiler.append("|").append(tempChar);
        }
        return keywordBuiler.toString();
    }

    public static void showSoftKeyboard(final Context context, final View view) {
        // imm is fetched on the calling thread; the TimerTask runs on the Timer's own background
        // thread after 500 ms.
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 500L);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that the view belongs to; the view must be attached so
        // that it has a window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
