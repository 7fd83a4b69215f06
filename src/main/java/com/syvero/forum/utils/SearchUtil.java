/*
 * Highlights, in a TextView, the characters of a shown string that also occur in a search keyword,
 * and trims long strings around the first match with ellipses. hightLightKeyWordsWithPinyin guards
 * against empty input, and setColoredInput shows plain text when there is no keyword.
 * caculateAndSetText picks the visible window, puts a color span on each matching character and
 * writes the result. Matching is per character, not per substring, so any character shared with
 * the keyword is colored. The highlight color is read from app resources once, when the class
 * loads.
 */
package com.syvero.forum.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.forum.R;

public class SearchUtil {

    //搜索高亮
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);

    public static final int CUTLENGTH_SINGLELINE = 20;

    /**
     * 高亮显示拼音搜索关键字，并截取
     *@param tv              需要显示文本的TextView
     *@param input           搜索的内容
     *@param searchKeyword   关键字
     *@param cutlength       截取长度
     *@return                是否匹配
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView tv,String input, String searchKeyword,
                                                       String inputBriefPair,int cutlength) {
        boolean isHightLight = true;
        // Returns false without touching the TextView when either string is empty; otherwise the
        // view is always written and true is returned.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKeyword)) {
            isHightLight = false;
        } else {
            setColoredInput(tv, input, searchKeyword,inputBriefPair,cutlength);
        }

        return isHightLight;
    }

    /**
     * 普通搜索：根据关键字进行高亮显示，过长的字符串会被截取
     *@param tv              需要显示文本的TextView
     *@param input           目标文本
     *@param keywordLow      关键字
     *@param inputBriefPair  姓名简拼
     *@param cutLength       需要截取的长度
     */
    public static void setColoredInput(TextView tv,String input,String keywordLow,String inputBriefPair,int cutLength) {
        tv.setText("");
        if(TextUtils.isEmpty(input)){
            tv.setText("");
            return;
        }
        if(TextUtils.isEmpty(keywordLow)){
            // With no keyword, the brief pinyin pair, if present, is shown in front of the full
            // text with no separator.
            if(!TextUtils.isEmpty(inputBriefPair)){
                tv.setText(inputBriefPair);
                tv.append(input);
            }else{
                tv.setText(input);
            }
            return;
        }

        SpannableString spanned = new SpannableString(input);

        caculateAndSetText(tv, input, keywordLow, spanned,cutLength);
    }

    /***
     *@param tv         需要显示文本的TextView
     *@param input      目标文本
     *@param keyword    关键字
     *@param spanned    应该显示的文本
     *@param cutLength  需要高亮显示字符串的长度
     */
    public static void caculateAndSetText(TextView tv, String input, String keyword, SpannableString spanned, int cutLength){
        int strLen = input.length();
        String allStringTmp = input.toLowerCase();
        String keywordTmp = keyword.toLowerCase();

        // 高亮字符串的起始下标
        int highlightStart = 0;
        // 高亮字符串的结束下标
        int highlightEnd = strLen - 1;
        int tmpCodepoint;

        // Trimming applies only when the text is longer than cutLength; otherwise the whole
        // string, from 0 to strLen-1, is colored and shown.
        if (strLen > cutLength) {
            for (int index = 0; index < input.length(); index++) {
                tmpCodepoint = allStringTmp.codePointAt(index);
                if (Character.isSupplementaryCodePoint(tmpCodepoint)) {
                    //取出来的emoji占两个位置，index后移一位
                    continue;
                }
                // 找到出现关键字的第一个位置，如果找不到代表为-1，如果找到下标为i
                highlightStart = keyword.indexOf((char)tmpCodepoint) != -1 ? index : -1;
                if(highlightStart != -1) {
                    // Worked example with strLen 30 and cutLength 20. A first match at 5 gives
                    // 30-5=25>20, so the window is 5..25. A match at 15 gives 15<20, so the start
                    // moves to 10 and the window is 10..29. A match at exactly 10 changes neither
                    // bound.
                    if(strLen - highlightStart > cutLength) {
                        // 如果找到的i到字符串末尾不足关键字，按从i到i+关键字长度处理
                        highlightEnd = highlightStart + cutLength;
                    }
                    if(strLen - highlightStart < cutLength && strLen > cutLength) {
                        // 如果关键字到字符串末尾不足关键字，从i处取关键字长度
                        highlightStart = strLen - cutLength;
                    }
                    break;
                }
            }
            // With no matching character, the last iteration left -1. It resets to 0 while
            // highlightEnd stays at strLen-1, so the full text is shown untrimmed.
            if (highlightStart == -1) {
                highlightStart = 0;
            }
        }
        // 循环高亮起始位置
        for (int index = highlightStart;index <= highlightEnd ;index++) {
            tmpCodepoint = allStringTmp.codePointAt(index);
            if (Character.isSupplementaryCodePoint(tmpCodepoint)) {
                //取出来的emoji占两个位置，index后移一位
                continue;
            }

            // 找到需要高亮显示的关键字
            if (keywordTmp.indexOf((char)tmpCodepoint) != -1) {
                // Each matching char gets its own one-character span.
                spanned.setSpan(new ForegroundColorSpan(color_2), index, index+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // An ellipsis marks cut text on each side: a leading one when the window doesn't start at
        // 0, and a trailing one when it stops before the last char.
        if(highlightStart != 0){
            spanBuilder.append("…");
        }
        // subSequence of a SpannableString returns a SpannableString that carries the spans in
        // range, which is why this cast holds.
        SpannableString sub = (SpannableString)spanned.subSequence(highlightStart, highlightEnd+1);
        spanBuilder.append(sub);
        if(highlightEnd != strLen-1) {
            spanBuilder.append("…");
        }
        tv.setText(spanBuilder);
    }
}
