/*
 * Helpers for a contact list: getPinyin turns the Chinese characters in a name into lowercase
 * pinyin without tones, and formatTmail puts the TmailDetail entries whose stored spelling starts
 * with a letter first, in sorted order, with the rest after them. dismissKeyBoard hides the soft
 * keyboard for an edit field. formatTmail reads the spelling already stored on each entry and does
 * not call getPinyin, so callers must fill that field first.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 文件名：ContactToolUtil
 * 描述：Contact Tool
 */
public class ContactToolUtil {
    /**
     * 获取汉字字符串的拼音，英文字符不变
     * @param chines,汉字
     * @return 拼音
     */
    public static String getPinyin(String chines) {
        // A null input gives null, while an empty or all-blank string gives an empty string after
        // the trim.
        if (chines == null) {
            return null;
        }
        char[] nameChar;
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        nameChar = chines.trim().toCharArray();
        StringBuilder pinyinName = new StringBuilder("");
        try {
            for (char c : nameChar) {
                // Only characters in the CJK range U+4E00 to U+9FA5 are converted, and the first
                // reading is used for characters that have several; each syllable is followed by a
                // space, so "张三A" becomes "zhang san A".
                if (Character.toString(c).matches("[\u4E00-\u9FA5]+")) {
                    pinyinName.append(PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)[0]).append(" ");
                } else {
                    pinyinName.append(Character.toString(c));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e){
            // On a format error the text converted so far is still returned.
            IMLog.log_e(e.getMessage(),e.toString());
        }
        return pinyinName.toString();
    }

    /**
     * 先对字母排序，后对非字母排序
     * @param tmailDetails 人数据列表
     * @return 返回排序后的人
     */
    public static List<TmailDetail> formatTmail(List<TmailDetail> tmailDetails) {
        // Null or empty input gives null, not an empty list.
        if (tmailDetails == null || tmailDetails.size() == 0) {
            return null;
        }

        List<TmailDetail> tmailLetters = new ArrayList<>();
        List<TmailDetail> tmailOthers = new ArrayList<>();

        String nameStr;
        if (tmailDetails.size() > 0) {
            for (int i = 0; i < tmailDetails.size(); i++) {
                TmailDetail tmail = tmailDetails.get(i);
                if (TextUtils.isEmpty(tmail.getNicknamespell())) {
                    tmailOthers.add(tmail);
                } else {
                    // Spaces are stripped and the result is written back onto the entry, so the
                    // caller's objects change; "Zhang San" is stored as "zhangsan".
                    nameStr = tmail.getNicknamespell().replaceAll(" ", "").toLowerCase();
                    tmail.setNicknamespell(nameStr);
                    // The test looks at one character, so only an ASCII letter qualifies; digits,
                    // symbols and other scripts go to the others list, which keeps its input
                    // order.
                    if (nameStr.substring(0, 1).matches("^[a-zA-Z]*")) {
                        tmailLetters.add(tmail);
                    } else {
                        tmailOthers.add(tmail);
                    }
                }
            }

            /*排序联系人--字母*/
            Collections.sort(tmailLetters, new Comparator<TmailDetail>() {
                @Override
                public int compare(TmailDetail o1, TmailDetail o2) {

                    // Spellings are lowercase by this point, so this gives alphabetical order by
                    // code point; entries with equal spellings compare as equal and keep their
                    // input order, since Collections.sort is stable.
                    return !TextUtils.equals(o1.getNicknamespell(),o2.getNicknamespell())
                            ? o1.getNicknamespell().compareTo(o2.getNicknamespell())
                            : StringFilter(o1.getNicknamespell()).compareToIgnoreCase(StringFilter(o2.getNicknamespell()));
                }
                private String StringFilter(String str) throws PatternSyntaxException {
                    //去除特殊符号
                    String regEx = "[_`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    return m.replaceAll("").trim();
                }
            });

            // The result is a new list: the sorted letter entries first, then the others.
            tmailLetters.addAll(tmailOthers);
        }
        return tmailLetters;
    }

    /**
     * dismiss keyboard
     *
     * @param edit        The EditText whose dismiss keyboard
     * @param inputMethodManager The input method manager of currently dismiss keyboard
     */
    public static void dismissKeyBoard(EditText edit, InputMethodManager inputMethodManager) {
        // A null field does nothing, but inputMethodManager must be non-null whenever edit is set;
        // the flags value 0 asks for no extra hide conditions.
        if (edit != null) {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
