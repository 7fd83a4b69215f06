/*
 * Finds which part of a displayed text a search query matches and colors that part. A match can be
 * direct, case-insensitive, by pinyin initials, or by walking the full pinyin syllables of Chinese
 * characters. The checkHasKey variants and checkHasKeyLocal decide the real matched substring and
 * return it in a CheckHasKeyBean. The highlight methods (setColoredInput, caculateAndSetText,
 * getCutedSpan) put ForegroundColorSpans on the text and cut long text to a line budget, adding
 * "..." when the start is cut off. Normalizers such as StringFilter, StringFilter2,
 * lettersToLowerCase and replaceU prepare both sides before they are compared. The static temWord
 * holds the unconsumed part of a pinyin query and is written by both checkHasKey and
 * checkHasKeyLocal.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tutils.StringsUtils;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcardcommon.bean.CheckHasKeyBean;
import com.syvero.tcardcommon.bean.HiLightBean;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultUtil {
    /**
     * Remainder of the query still to be matched during the pinyin syllable walk. It is static, so
     * every call to checkHasKey or checkHasKeyLocal shares it, and each call reassigns it before
     * reading it.
     */
    private static String temWord;
    /**
     * @param ctx     Activity上下文
     * @param bgAlpha 透明度  1f为不透明
     * @Title: SearchResultUtil.java
     * @Description: 根据 activity的透明度
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        // The window's attribute object is changed and then written back with setAttributes;
        // lp.alpha takes effect only after that call. FLAG_DIM_BEHIND makes the content behind the
        // window dim.
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }
    public static int keywordColor = -1;

    /**
     * The regex accepts only one or more ASCII letters. Digits, Chinese characters and the empty
     * string all return false, and a null str throws.
     */
    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-zA-Z]+$";
        return str.matches(regex);
    }

    /**
     * Colors the first occurrence of mKeySearch in result. An exact-case match is tried first,
     * then a match on lowercased copies. Example: result "Hello World" with key "world" has no
     * exact match, and the lowercase search finds index 6, so the span covers 6..11. When
     * mKeySearch is empty the TextView is not touched at all.
     */
    public static void changeTextColor(Context context, String result, TextView text, String mKeySearch) {
        // One span instance is enough because at most one setSpan call runs on any path.
        ForegroundColorSpan mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c1));
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(result);
        if (!TextUtils.isEmpty(mKeySearch)) {
            String tempkey = mKeySearch.toLowerCase();
            int changeTextColor = result.indexOf(mKeySearch);
            // The span end uses mKeySearch.length(). For ASCII text this equals the length of the
            // match found in the lowercased copy.
            int changeText = result.toLowerCase().indexOf(tempkey);
            if (-1 != changeTextColor) {
                mBuilder.setSpan(mSpan, changeTextColor, changeTextColor + mKeySearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(mBuilder);
            } else if (-1 != changeText) {
                mBuilder.setSpan(mSpan, changeText, changeText + mKeySearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(mBuilder);
            } else {
                // The key is not in the text, so the text is shown without any span.
                text.setText(result);
            }
        }

    }

    /**
     * 搜索标题高亮
     *
     * @param titile
     * @param keywords
     * @return
     */
    public static String matcherSearchTitle(String titile, String keywords) {
        // The color is fixed here and does not follow the theme color used by the span-based
        // methods.
        String color = "#007AFF";
        String result = titile;
        // The keyword is matched literally with (?i) for case-insensitive matching, and the
        // matched text is inserted literally by appendReplacement.
        String regex = "(?i)" + Pattern.quote(keywords);
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile(regex).matcher(result);
        // Each match is wrapped in a font tag and keeps its original case. Example: title "Java
        // and JAVA" with keywords "java" becomes "<font color="#007AFF">Java</font> and <font
        // color="#007AFF">JAVA</font>". An empty keywords matches the empty string at every
        // position, which inserts an empty tag between every pair of characters. A null keywords
        // throws in Pattern.quote.
        while (m.find()) {
            m.appendReplacement(sb, "<font color=\"" + color + "\">" + Matcher.quoteReplacement(m.group()) + "</font>");
        }
        // Copies the text after the last match. Without this step the tail of the title would be
        // lost.
        m.appendTail(sb);
        return sb.toString();

    }

    /**
     * Sentinel meaning "no character highlighted yet". Every real index is smaller, so taking a
     * minimum against it works. The field is public and not final, so assigning it changes the
     * sentinel that every caculateAndSetText variant compares against.
     */
    public static int high_light_pre_index = 1000000;
    /**
     * A cut length of 12 selects one line of 12 characters. Any other value is split over two
     * lines.
     */
    public static final int CUTLENGTH_SINGLELINE = 12;
    /**
     * With 31 the budget is 31 / 2 = 15 characters per line, and 15 * 2 = 30 characters in total,
     * because of integer division.
     */
    public static final int CUTLENGTH_2LINES = 31;

    /**
     * 传的参数，含拼音的高亮处理
     *
     * @param view
     * @param tempInput
     * @param name_searchKey
     * @param pre
     * @param cutLength
     * @return
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView view, String tempInput, String name_searchKey, String pre, int cutLength) {
        boolean ishighlight = false;
        if (!TextUtils.isEmpty(tempInput) && !TextUtils.isEmpty(name_searchKey)) {
            CheckHasKeyBean mCheckHasKeyBean = checkHasKey(tempInput, name_searchKey);
            String key = "";
            if (null != mCheckHasKeyBean) {
                key = mCheckHasKeyBean.getKey();
            }
            setColoredInput(view, tempInput, key, pre, cutLength);
            if (!TextUtils.isEmpty(key)) {
                ishighlight = true;
            }
        }
        return ishighlight;
    }

    /**
     * 不含拼音的处理
     *
     * @param tempInput
     * @param name_searchKey
     * @return
     */
    public static String getKeyWordsNoPinyin(String tempInput, String name_searchKey) {
        String mName = StringFilter(tempInput);
        String tempsearchKey = StringFilter(name_searchKey);
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(tempsearchKey)) {

            name_searchKey = "";
        } else {

            if (!mName.contains(tempsearchKey)) {
                name_searchKey = "";
            }

        }
        return name_searchKey;
    }

    /**
     * Works out which substring of tempInput the query input stands for. Digit-only queries need
     * direct containment. Other queries are first tried directly; failing that, the pinyin map is
     * tried in this order: text contains the query, initials contain the query, a whole syllable
     * equals the query, then a prefix walk over the syllables. The result is null only when
     * str2Map returns null. Otherwise a bean with hadKey set is returned.
     */
    public static CheckHasKeyBean checkHasKey(String tempInput, String input) {
        //处理输入框搜索框与key是否相同，获取真正的key
        CheckHasKeyBean mCheckHasKeyBean = new CheckHasKeyBean();
        String str = StringFilter(tempInput);
        // str is used here only for the emptiness check and is reassigned before it is read again.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(input)) {
            mCheckHasKeyBean.setHadKey(false);
        } else {

            String key = null;
            StringBuilder key_sb = new StringBuilder();
            if (TextUtils.isDigitsOnly(input)) {
                // Only the text is lowercased. An uppercase letter in input will not match this
                // check or the direct check below.
                if (lettersToLowerCase(tempInput).contains(input)) {
                    key = input;
                }
            } else {
                if (!lettersToLowerCase(tempInput).contains(input)) {

                    // tmpStr is the StringFilter2 form without replaceU. The characters picked by
                    // index in the walk therefore keep their original letters.
                    String tmpStr = StringFilter2ForSourceKey(tempInput);
                    str = StringFilter2(tempInput);
                    // The query goes through the same filter as the text. A "v" or "u:" in it
                    // becomes "u", matching the pinyin that str2Map builds through replaceU.
                    temWord = StringFilter2(input);
                    Map<String, List<String>> names_pinyin = str2Map(str);
                    // str2Map returns null only for an empty string, which happens when the text
                    // holds no letters, digits or Chinese characters.
                    if (names_pinyin == null) return null;
                    // str2Map puts exactly one entry in the map, so this loop runs once.
                    for (String key_str : names_pinyin.keySet()) {

                        List<String> list = names_pinyin.get(key_str);
                        // Index 0 of the list holds the lowercased initials and index 1 holds the
                        // space-separated full pinyin.
                        String shortPinyin = list.get(0);
                        mCheckHasKeyBean.setShortPinyin(shortPinyin);


                        if (key_str.contains(temWord)) {
                            key = temWord;
                            break;
                        } else if (shortPinyin.contains(temWord)) {
                            // The position in the initials is assumed to equal the character
                            // position in key_str, which relies on one initial per character.
                            // Example: key_str "张三丰" with initials "zsf" and query "sf" gives
                            // index 1 and length 2, so the key is "三丰".
                            int s_index = shortPinyin.indexOf(temWord);
                            int s_length = temWord.length();
                            key = key_str.substring(s_index, s_index + s_length);

                            break;
                        } else {
                            String inputPinYin = list.get(1);

                            mCheckHasKeyBean.setPinyin(inputPinYin);
                            String[] mPinyins = inputPinYin.split("\\s+");

                            int mPinyinsLength = mPinyins.length;


                            // A syllable equal to the whole query selects the character at the
                            // same index in str. temWord is then cleared, so the walk below does
                            // not run. Example: "zhang san" with query "san" matches at k = 1 and
                            // selects the second character.
                            for (int k = 0; k < mPinyinsLength; k++) {
                                if (TextUtils.equals(mPinyins[k], temWord)) {
                                    String tempKey = str.substring(k, k + 1);
                                    key_sb.append(tempKey);
                                    //结束
                                    temWord = "";
                                    break;
                                }
                            }

                            char[] inputChar = tmpStr.toCharArray();
                            int inputCharLength = inputChar.length;
                            // Walks syllables in order while temWord is non-empty. A syllable that
                            // fully prefixes temWord consumes it and continues. Example: "zhang
                            // san", query "zhangs": "zhang" is consumed, then
                            // "san".startsWith("s") ends the walk, giving two chars. Syllables
                            // that do not match are skipped until one is consumed; after that a
                            // syllable that does not match ends the walk.
                            for (int j = 0; j < mPinyinsLength && !TextUtils.isEmpty(temWord); j++) {
                                // When there are more syllables than characters in tmpStr,
                                // singChar stays 0 and that char is appended.
                                char singChar = 0;
                                if (j < inputCharLength)
                                    singChar = inputChar[j];
                                String singlePinyin = mPinyins[j];
                                if (!TextUtils.isEmpty(temWord) &&
                                        singlePinyin.startsWith(temWord)) {
                                    key_sb.append(singChar);
                                    temWord = "";

                                } else {
                                    // The emptiness guard matters because splitting a string with
                                    // leading whitespace yields an empty first element. Every
                                    // string starts with "", so without the guard an empty element
                                    // would append a character while consuming nothing.
                                    if (!TextUtils.isEmpty(singlePinyin) && temWord.startsWith(singlePinyin)) {
                                        key_sb.append(singChar);
                                        temWord = temWord.substring(singlePinyin.length(), temWord.length());
                                    } else if (key_sb.length() > 0) {
                                        break;
                                    }
                                }
                            }
                            // Only a fully consumed query produces a key. Example: "zhang san"
                            // with query "zhangx" consumes "zhang" and leaves "x". "san" does not
                            // match, and key_sb is already non-empty, so the walk breaks and no
                            // key is set.
                            if (TextUtils.isEmpty(temWord)) {

                                key = key_sb.toString();
                            }
                        }
                    }

                } else {
                    // Direct containment means the query itself is the key. The letter flag is set
                    // only when the query is made of ASCII letters.
                    key = input;
                    if (input.matches("^[a-zA-Z]*")) {

                        mCheckHasKeyBean.setLetter(true);
                    }
                }
            }

            // The bean's hadKey always agrees with whether a non-empty key was found.
            if (!TextUtils.isEmpty(key)) {
                mCheckHasKeyBean.setHadKey(true);
                mCheckHasKeyBean.setKey(key);
            } else {
                mCheckHasKeyBean.setHadKey(false);
            }
        }
        return mCheckHasKeyBean;
    }


    /**
     * Returns true when the filtered input contains the key, when the lowercased name contains "*"
     * + key, or when the short pinyin contains it. The name is expected in getPinyinSubSets form,
     * so the "*" prefix allows a match only at the start of a syllable segment. Example: name
     * "*zhangsan*san*zhang san" with key "san" contains "*san". The key itself is not normalized.
     */
    public static boolean checkHasKey(String input, String name, String name_shortpinyin, String name_searchKey) {
        boolean binput = false;
        String mName = StringFilter(input);
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(name_searchKey)) {
            binput = false;
        } else {
            if (mName.contains(name_searchKey)) {
                binput = true;
            } else if (!TextUtils.isEmpty(name) && lettersToLowerCase(name).contains("*" + name_searchKey)) {
                binput = true;
            } else if (!TextUtils.isEmpty(name_shortpinyin) && name_shortpinyin.contains(name_searchKey)) {
                binput = true;
            }
        }
        return binput;
    }

    /**
     * Returns null when either side is empty or nothing matches. letter is true when the key
     * matches the text and also a pinyin form, or matches the text and is made only of ASCII
     * letters. letter is false for a non-letter text match or a pinyin-only match. Example: input
     * "张三", short pinyin "zs", key "zs" is not in the text but is in the initials, so hadKey is
     * true and letter is false.
     */
    public static CheckHasKeyBean checkHasKey2(String input, String name, String name_shortpinyin, String name_searchKey) {
        CheckHasKeyBean bean = null;
        String mName = StringFilter(input);
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(name_searchKey)) {
            bean = null;
        } else {
            bean = new CheckHasKeyBean();
            if (mName.contains(name_searchKey) && ((!TextUtils.isEmpty(name_shortpinyin) && name_shortpinyin.contains(name_searchKey)) || (!TextUtils.isEmpty(name) && lettersToLowerCase(name).contains("*" + name_searchKey)))) {
                bean.setLetter(true);
                bean.setHadKey(true);
            } else if (mName.contains(name_searchKey)) {
                if (name_searchKey.matches("^[a-zA-Z]*")) {
                    bean.setLetter(true);
                    bean.setHadKey(true);
                } else {
                    bean.setLetter(false);
                    bean.setHadKey(true);
                }
            } else if ((!TextUtils.isEmpty(name) && lettersToLowerCase(name).contains("*" + name_searchKey)) || (!TextUtils.isEmpty(name_shortpinyin) && name_shortpinyin.contains(name_searchKey))) {
                bean.setLetter(false);
                bean.setHadKey(true);
            } else {
                bean = null;
            }
        }
        return bean;
    }

    /**
     * 对TextView设置不完全显示的资源
     *
     * @param view
     * @param strOriginal
     */
    public static void setColoredInput(TextView view,
                                       String strOriginal,
                                       String name_searchKey,
                                       String pre,
                                       int textCount) {
        // The view is cleared first so it never keeps text from an earlier bind.
        view.setText("");

        if (TextUtils.isEmpty(strOriginal)) {
            view.setText("");
        } else {
            // With no key, pre and the text are shown as they are, without any cut.
            if (TextUtils.isEmpty(name_searchKey)) {
                if (!TextUtils.isEmpty(pre)) {
                    view.setText(pre);
                    view.append(strOriginal);
                } else {
                    view.setText(strOriginal);
                }

            } else {
                SpannableString spanText = new SpannableString(strOriginal);
                // Highlighting and cutting are both done by caculateAndSetText.
                caculateAndSetText(view, strOriginal, name_searchKey, pre, textCount);
            }
        }
    }

    /**
     * Highlights the key in strOriginal and cuts the text so the first highlighted character stays
     * inside the line budget. The key is first matched case-insensitively as a whole substring. If
     * that fails, each key character is searched for separately and each found character is
     * colored. pre, if given, is placed before the cut text.
     */
    public static void caculateAndSetText(TextView view,
                                           String strOriginal,
                                           String name_searchKey,
                                           String pre,
                                           int textCount) {

        int lines = 2;
        if (textCount == CUTLENGTH_SINGLELINE) {
            lines = 1;
        } else {
            lines = 2;
        }
        // Example: textCount 12 gives 1 line of 12 characters, and 31 gives 2 lines of 15.
        int maxTxtNumsPerLine = textCount / lines;
        // Newlines are removed so that indexes and the cut refer to a single-line string.
        strOriginal = strOriginal.replaceAll("\\n", "");
        SpannableString spanText = new SpannableString(strOriginal);
        int pre_index = high_light_pre_index;
        String inputLow = strOriginal.toLowerCase();
        String searchLow = name_searchKey.toLowerCase();
        // The search runs on lowercased copies, and the span reuses those indexes. This relies on
        // lowercasing keeping the length, which holds for ASCII.
        int index = inputLow.indexOf(searchLow);
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (inputLow.contains(searchLow) && index >= 0) {
            spanText.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), index, index + name_searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {


            // The map remembers an index for each key character, so a repeated key character
            // searches again after that index. Example: text "abcab" with key "aa" colors index 0
            // for the first 'a' and index 3 for the second.
            for (int i = 0; i < name_searchKey.length(); i++) {
                int char_int = name_searchKey.codePointAt(i);
                // A code point that begins a surrogate pair is not highlighted. i advances by one
                // char, so the next iteration sees the low surrogate on its own.
                if (!Character.isSupplementaryCodePoint(char_int)) {
                    char char_value = (char) char_int;
                    String char_str = char_value + "";
                    Integer temp_keyword_index = map.get(char_str);

                    boolean need_foreach = false;
                    if (temp_keyword_index != null) {
                        need_foreach = true;
                    }

                    int keyword_index = strOriginal.toLowerCase().indexOf(char_str.toLowerCase());
                    map.put(char_str, keyword_index);
                    if (keyword_index >= 0) {

                        if (need_foreach) {
                            keyword_index = strOriginal.toLowerCase().indexOf(char_str.toLowerCase(), temp_keyword_index + 1);
                            if (keyword_index >= 0) {

                                // pre_index keeps the smallest highlighted index, which becomes
                                // the start of the cut.
                                pre_index = keyword_index < pre_index ? keyword_index : pre_index;

                                // Checks that the span end lies inside the text before setSpan is
                                // called.
                                if (keyword_index + char_str.length() <= spanText.length()) {
                                    spanText.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), keyword_index, keyword_index + char_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                }
                            }

                        } else {
                            pre_index = keyword_index < pre_index ? keyword_index : pre_index;
                            if (keyword_index + char_str.length() <= spanText.length()) {
                                spanText.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), keyword_index, keyword_index + char_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }

                        }

                    }


                }
            }
        }
        // The start is pre_index if any single character was colored, otherwise the whole-key
        // index if it was found, otherwise 0. Example: a whole-key match at 20 leaves pre_index at
        // the sentinel, so the start is 20.
        int startIndex = pre_index != high_light_pre_index || index >= 0 ? pre_index != high_light_pre_index ? pre_index : index : 0;
        int maxTxtNums = maxTxtNumsPerLine * lines;
        int len = spanText.length();
        // A start at the very end is moved back by one. For an empty string this gives -1, and
        // getCutPos then resets it to 0 because the length fits the budget.
        if (startIndex == len) startIndex = startIndex - 1;

        // getCutPos moves only the start; the end is always the full length.
        int[] pos = getCutPos(startIndex, len, maxTxtNums);
        // SpannableString.subSequence returns a SpannableString, so the cast holds and the spans
        // inside the range are kept.
        SpannableString sub = (SpannableString) spanText.subSequence(pos[0], pos[1]);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(pre)) {
            ssb.append(pre);
        }
        // "..." is added only when leading text was cut off.
        if (pos[0] > 0) {
            ssb.append("...");
            ssb.append(sub);
        } else {
            ssb.append(sub);
        }

        view.setText("");
        view.setText(ssb);
    }

    /**
     * Returns the highlighted and cut text instead of setting it on a view, or null when either
     * string is empty. The query is split on single spaces, and the first occurrence of each part
     * is colored case-insensitively. Parts that mix two or more of letters, digits and Chinese
     * characters are skipped. Example: "abc 123 a1" colors "abc" and "123" but not "a1".
     */
    public static SpannableStringBuilder caculateAndSetTextNew(String strOriginal,
                                                               String name_searchKey,
                                                               String pre,
                                                               int textCount) {
        SpannableStringBuilder ssb = null;

        if (TextUtils.isEmpty(strOriginal) || TextUtils.isEmpty(name_searchKey)) return ssb;


        int lines = 2;
        if (textCount == CUTLENGTH_SINGLELINE) {
            lines = 1;
        } else {
            lines = 2;
        }
        int maxTxtNumsPerLine = textCount / lines;
        strOriginal = strOriginal.replaceAll("\\n", "");
        SpannableString spanText = new SpannableString(strOriginal);
        int pre_index = high_light_pre_index;
        String inputLow = strOriginal.toLowerCase();
        String searchLow = name_searchKey.toLowerCase();


        String[] partContents = searchLow.split(" ");
        int timeInclude = 0;
        for (int t = 0; t < partContents.length; t++) {
            // The counter is reset for each part, so the mixing test applies to one part at a
            // time.
            timeInclude = 0;
            if (isContainLetter(partContents[t])) {
                timeInclude++;
            }
            if (isContainNumber(partContents[t])) {
                timeInclude++;
            }
            if (isContainChinese(partContents[t])) {
                timeInclude++;
            }
            if (timeInclude <= 1) {
                if (inputLow.contains(partContents[t])) {
                    int index = inputLow.indexOf(partContents[t]);
                    pre_index = index < pre_index ? index : pre_index;
                    spanText.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), index, index + partContents[t].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }


        }

        // Unlike caculateAndSetText, only the colored parts decide the start; with no match the
        // start is 0.
        int startIndex = pre_index != high_light_pre_index ? pre_index : 0;
        int maxTxtNums = maxTxtNumsPerLine * lines;
        int len = spanText.length();
        if (startIndex == len) startIndex = startIndex - 1;

        int[] pos = getCutPos(startIndex, len, maxTxtNums);
        SpannableString sub = (SpannableString) spanText.subSequence(pos[0], pos[1]);
        ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(pre)) {
            ssb.append(pre);
        }
        if (pos[0] > 0) {
            ssb.append("...");
            ssb.append(sub);
        } else {
            ssb.append(sub);
        }

        return ssb;
    }

    /**
     * Hides the view when there is no text or no span. Otherwise the highlight is rebuilt from
     * strOriginal, and spanText serves only as the null check.
     */
    public static void hightLightKeyWordsNoPinyin(TextView view, String strOriginal, SpannableString spanText, String name_searchKey, String pre, int cutLength) {
        if (TextUtils.isEmpty(strOriginal) || spanText == null) {
            view.setVisibility(View.GONE);
        } else {
            String key = spanText.toString();
            caculateAndSetText(view, strOriginal, name_searchKey, pre, cutLength);

        }
    }

    /**
     * 串转化成pinyin对应的串 map
     *
     * @param str
     * @return Map<String / ,   /List<String>          index_0        index_1
     * <p/>
     * <p/>
     * '*' + 输入串 拼音'首字母'组合      * + 输入串 拼音加空格
     */
    public static Map<String, List<String>> str2Map(String str) {
        // Returns a one-entry map keyed by the whitespace-free text. Its value list holds the
        // lowercased initials at index 0 and the space-separated lowercased full pinyin at index
        // 1, both passed through replaceU. Returns null for an empty string.
        if (TextUtils.isEmpty(str)) return null;
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = new ArrayList<String>();
        str = str.replaceAll("\\s+", "");
        String first = StringsUtils.converterToFirstSpell(str);
        first = replaceU(first);
        // Each character is converted separately, so the syllables line up with character indexes,
        // as checkHasKey assumes.
        StringBuilder sb = getPinyinHasSpace(str);
        list.add(first.toLowerCase());
        list.add(lettersToLowerCase(sb.toString()));
        map.put(str, list);
        return map;
    }

    /**
     * Matches "u:", "v" or "U". replaceU compiles it case-insensitively, so "V" and "u" match as
     * well. Example: "lv" becomes "lu" and "NU:" becomes "Nu".
     */
    private static String regex = "U:|v|U";

    public static String replaceU(String py) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m = p.matcher(py);
        String trimStr = m.replaceAll("u");
        return trimStr;
    }

    /**
     * Converts the string one character at a time and joins the spellings with single spaces.
     * Characters whose spelling is empty are skipped. The separator is left out only when i is the
     * last index, so if the last character yields an empty spelling, the result ends with a space.
     */
    public static StringBuilder getPinyinHasSpace(String str) {
        if (TextUtils.isEmpty(str)) return new StringBuilder();
        char[] arrays = str.toCharArray();
        int arLength = arrays.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arLength; i++) {
            String spell = StringsUtils.converterToSpell(String.valueOf(str.charAt(i)));
            if (TextUtils.isEmpty(spell)) continue;
            spell = replaceU(spell);

            if (i == arLength - 1) {
                sb.append(spell);
            } else {
                sb.append(spell + " ");
            }

        }
        return sb;
    }


    /**
     * Removes whitespace, '+', single and double quotes and '*', then trims and lowercases ASCII
     * letters. Example: "Zhang \"San\"*" becomes "zhangsan". Null or empty input gives "".
     */
    public static String StringFilter(String str) {
        if (TextUtils.isEmpty(str)) return "";
        String regEx = "[\\s+\\'\\n+\\\"\\*]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String trimStr = m.replaceAll("").trim();
        trimStr = lettersToLowerCase(trimStr);
        return trimStr;
    }

    /**
     * Only ASCII letters are lowered; every other character is copied as it is. Example: "ÄBc"
     * becomes "Äbc". Null or empty gives "".
     */
    public static String lettersToLowerCase(String trimStr) {
        if (TextUtils.isEmpty(trimStr)) return "";
        int length = trimStr.length();
        char singleChar;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            singleChar = trimStr.charAt(i);
            if ((singleChar >= 'A' && singleChar <= 'Z') || (singleChar >= 'a' && singleChar <= 'z')) {
                sb.append(String.valueOf(singleChar).toLowerCase());
            } else {
                sb.append("" + singleChar);
            }
        }
        return sb.toString();
    }


    /**
     * Keeps only letters, digits and characters in the range 4E00–9FA5, applies replaceU, then
     * lowercases. Example: "Lv Bu!" becomes "lubu".
     */
    public static String StringFilter2(String str) {
        return TextUtils.isEmpty(str) ? "" : lettersToLowerCase(replaceU(str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "")));
    }

    public static String StringFilter2ForSourceKey(String str) {
        return TextUtils.isEmpty(str) ? "" : lettersToLowerCase(str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", ""));
    }

    /**
     * Takes the first character of each whitespace-separated syllable. Example: "zhang san" gives
     * "zs". The empty token produced by leading whitespace is skipped.
     */
    public static String getFirstSpell(String pinyin) {
        String str = "";
        if (TextUtils.isEmpty(pinyin)) return "";
        StringBuilder sb = new StringBuilder();
        String[] strings = pinyin.split("\\s+");
        if (strings != null && strings.length > 0) {
            for (String s : strings) {
                if (TextUtils.isEmpty(s)) continue;
                CharSequence sub = s.subSequence(0, 1);
                sb.append(sub);
            }
        }
        str = sb.toString();

        return str;
    }

    /**
     * '*' marks the start of each segment in getPinyinSubSets output. The four-argument
     * checkHasKey looks for "*" + key in it, and checkHasKeyLocal splits on it.
     */
    private static final String SEPERATOR = "*";
    private static final String SEPERATOR_REGX = "\\*";

    /**
     * Returns {start, len}. When the text from pos to the end is shorter than the budget, start
     * moves back so exactly maxTxtNums characters show, or moves to 0 when the whole text fits.
     * Example: len 40, pos 35, budget 30 gives start 35 - (30 - 5) = 10, a 30-character range.
     * With pos 5 the remainder of 35 is not shorter than 30, so start stays 5 and the range runs
     * to the end.
     */
    public static int[] getCutPos(int pos, int len, int maxTxtNums) {
        int r[] = new int[2];
        int l = len;
        int startPos = pos;
        if ((len - startPos) < maxTxtNums) {
            if (len <= maxTxtNums) {
                startPos = 0;
            } else {
                startPos = pos - (maxTxtNums - (len - startPos));
            }
        }
        r[0] = startPos;
        r[1] = l;
        return r;
    }

    /**
     * Builds one "*" segment for each syllable suffix, lowercased and without spaces, and ends
     * with the full spaced pinyin after replaceU but not lowercased. Example: "zhang san feng"
     * gives "*zhangsanfeng*sanfeng*feng*zhang san feng". Empty input gives "".
     */
    public static String getPinyinSubSets(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return "";
        pinyin = replaceU(pinyin);
        String space_pinyin = new String(pinyin);
        String str = pinyin;
        String[] strs = str.split("\\s+");
        if (strs != null) {
            StringBuilder allPinyin = new StringBuilder();

            int strsLength = strs.length;
            for (int i = 0; i < strsLength; i++) {
                allPinyin.append(SEPERATOR);
                for (int j = i; j < strsLength; j++) {
                    if (!TextUtils.isEmpty(strs[j]))
                        allPinyin.append(strs[j].toLowerCase());
                }

            }
            allPinyin.append(SEPERATOR + space_pinyin);
            return allPinyin.toString();
        }
        return "";
    }

    /**
     * Returns {initials, subsets}, where subsets has the same form as getPinyinSubSets. Example:
     * "Zhang San" gives {"zs", "*zhangsan*san*Zhang San"}. Empty input gives null.
     */
    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return null;
        pinyin = replaceU(pinyin);
        String space_pinyin = new String(pinyin);
        String str = pinyin;
        String[] strs = str.split("\\s+");
        if (strs != null) {
            StringBuilder allSPinyin = new StringBuilder();
            StringBuilder firstSpell = new StringBuilder();
            String[] r = new String[2];
            int strsLength = strs.length;
            for (int i = 0; i < strsLength; i++) {
                String pinyinh = strs[i];
                if (!TextUtils.isEmpty(pinyinh)) {
                    CharSequence sub = pinyinh.toString().subSequence(0, 1);
                    firstSpell.append(sub.toString().toLowerCase());
                }

                allSPinyin.append(SEPERATOR);
                for (int j = i; j < strsLength; j++) {
                    if (!TextUtils.isEmpty(strs[j]))
                        allSPinyin.append(strs[j].toLowerCase());
                }
            }
            allSPinyin.append(SEPERATOR + space_pinyin);
            r[0] = firstSpell.toString();
            r[1] = allSPinyin.toString();
            return r;
        }
        return null;
    }


    /**
     * Uses the same highlight rules as the view-based caculateAndSetText but does no cut. It
     * stores the span, the key and the cut start in the bean, reusing the bean passed in or
     * creating one. Returns null for empty text. An empty key stores the plain span with start 0
     * and key "".
     */
    public static HiLightBean caculateAndSetText(HiLightBean hiLightBean,
                                                 String strOriginal,
                                                 String name_searchKey) {
        if (TextUtils.isEmpty(strOriginal)) {
            hiLightBean = null;
        } else {
            if (hiLightBean == null) {
                hiLightBean = new HiLightBean();
            }
            strOriginal = strOriginal.replaceAll("\\n", "");
            SpannableString sss = new SpannableString(strOriginal);
            if (TextUtils.isEmpty(name_searchKey)) {
                hiLightBean.setSpan(sss);
                hiLightBean.setCutStartIndex(0);
                hiLightBean.setKey("");
            } else {
                int pre_index = high_light_pre_index;
                String inputLow = strOriginal.toLowerCase();
                String searchLow = name_searchKey.toLowerCase();
                int index = inputLow.indexOf(searchLow);
                Map<String, Integer> map = new HashMap<String, Integer>();
                if (inputLow.contains(searchLow) && index >= 0) {
                    sss.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), index, index + name_searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {


                    for (int i = 0; i < name_searchKey.length(); i++) {
                        int char_int = name_searchKey.codePointAt(i);
                        if (!Character.isSupplementaryCodePoint(char_int)) {
                            char char_value = (char) char_int;
                            String char_str = char_value + "";
                            Integer temp_keyword_index = map.get(char_str);

                            boolean need_foreach = false;
                            if (temp_keyword_index != null) {
                                need_foreach = true;
                            }

                            int keyword_index = strOriginal.toLowerCase().indexOf(char_str.toLowerCase());
                            map.put(char_str, keyword_index);
                            if (keyword_index >= 0) {

                                if (need_foreach) {
                                    keyword_index = strOriginal.toLowerCase().indexOf(char_str.toLowerCase(), temp_keyword_index + 1);
                                    if (keyword_index >= 0) {

                                        pre_index = keyword_index < pre_index ? keyword_index : pre_index;

                                        if (keyword_index + char_str.length() <= sss.length()) {
                                            sss.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), keyword_index, keyword_index + char_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        }
                                    }

                                } else {
                                    pre_index = keyword_index < pre_index ? keyword_index : pre_index;
                                    if (keyword_index + char_str.length() <= sss.length()) {
                                        sss.setSpan(new ForegroundColorSpan(getCurrentThemeColor()), keyword_index, keyword_index + char_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    }

                                }

                            }


                        }
                    }
                }
                // Same choice as in the view-based version: a single colored character wins, then
                // the whole-key index, then 0.
                int startIndex = pre_index != high_light_pre_index || index >= 0 ? pre_index != high_light_pre_index ? pre_index : index : 0;

                hiLightBean.setKey(name_searchKey);
                hiLightBean.setSpan(sss);
                hiLightBean.setCutStartIndex(startIndex);
            }
        }
        return hiLightBean;
    }

    /**
     * Builds the highlight through the bean version, then cuts it to the line budget from
     * cutLength. When strOriginal is empty the bean is null and ssb stays null.
     */
    public static @NonNull
    SpannableStringBuilder getCutedSpan(String strOriginal,
                                        String name_searchKey, int cutLength) {
        SpannableStringBuilder ssb = null;
        HiLightBean mHLB = caculateAndSetText(null, strOriginal, name_searchKey);
        if (mHLB != null) {
            SpannableString sps = mHLB.getSpan();
            int startPos = mHLB.getCutStartIndex();
            int lines = 2;
            if (cutLength == CUTLENGTH_SINGLELINE) {
                lines = 1;
            } else {
                lines = 2;
            }
            int maxTxtNumsPerLine = cutLength / lines;


            int maxTxtNums = maxTxtNumsPerLine * lines;
            int len = sps.length();
            if (startPos == len) startPos = startPos - 1;

            int[] pos = getCutPos(startPos, len, maxTxtNums);
            SpannableString sub = (SpannableString) sps.subSequence(pos[0], pos[1]);
            ssb = new SpannableStringBuilder();
            if (pos[0] > 0) {
                ssb.append(sub);
                // Here "..." is inserted in front after the sub text is appended; pre is not
                // supported.
                ssb.insert(0, "...");

            } else {
                ssb.append(sub);
            }
        }

        return ssb;
    }

    public static CheckHasKeyBean getHiLightTxtInfoLocal(String tempInput, String name_inputpinyin, String name_inputshortpinyin, String name_searchKey) {
        // The result is null only for an empty tempInput; otherwise the local pinyin match
        // decides.
        return TextUtils.isEmpty(tempInput) ? null : checkHasKeyLocal(tempInput, name_inputpinyin, name_inputshortpinyin, name_searchKey);
    }

    /**
     * Uses the pinyin-aware two-argument checkHasKey. The result is null for empty text, and also
     * when checkHasKey returns null.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNetPinyin(String tempInput, String name_searchKey) {
        CheckHasKeyBean cbean = null;
        if (TextUtils.isEmpty(tempInput)) {
            cbean = null;
        } else {

            cbean = checkHasKey(tempInput, name_searchKey);
            String key = cbean != null ? cbean.getKey() : "";
        }
        return cbean;
    }

    /**
     * Matching without pinyin. The key and hadKey are set only when getKeyWordsNoPinyin finds a
     * key; otherwise the bean is returned without setKey or setHadKey being called.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNet(String tempInput, String name_searchKey) {
        CheckHasKeyBean cbean = null;
        if (TextUtils.isEmpty(tempInput)) {
            cbean = null;
        } else {
            cbean = new CheckHasKeyBean();
            String key = getKeyWordsNoPinyin(tempInput, name_searchKey);
            if (!TextUtils.isEmpty(key)) {
                cbean.setKey(key);
                cbean.setHadKey(true);
            }
        }
        return cbean;
    }

    /**
     * Same goal as checkHasKey, but it works from precomputed pinyin instead of converting the
     * text. input is the pinyin string in getPinyinSubSets form and shortPinyin holds the
     * initials. Characters are picked from input2, the StringFilter form of the text. The order
     * is: digit query, direct containment, initials, a whole syllable, then the prefix walk.
     */
    public static CheckHasKeyBean checkHasKeyLocal(String tempInput, String input,
                                                   String shortPinyin, String name_searchKey) {
        //处理输入框搜索框与key是否相同，获取真正的key
        CheckHasKeyBean mCheckHasKeyBean = new CheckHasKeyBean();
        String str = StringFilter(tempInput);
        // Indexes taken from the initials and from the syllables are used as character positions
        // in input2, so they assume one filtered character per syllable.
        String input2 = str;
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(name_searchKey)) {
            mCheckHasKeyBean.setHadKey(false);
        } else {

            String key = null;
            StringBuilder key_sb = new StringBuilder();
            if (TextUtils.isDigitsOnly(name_searchKey)) {
                if (lettersToLowerCase(tempInput).contains(name_searchKey)) {
                    key = name_searchKey;
                }
            } else {
                // Checks both the raw-lowercased and the filtered text. Example: "Zhang San" with
                // query "gs" matches the filtered "zhangsan".
                if (!lettersToLowerCase(tempInput).contains(name_searchKey)
                        && !lettersToLowerCase(input2).contains(name_searchKey)) {

                    temWord = new String(name_searchKey);
                    // The query goes through replaceU but is not lowercased.
                    temWord = replaceU(temWord);

                    if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(temWord)) {
                        int s_index = shortPinyin.indexOf(temWord);
                        int s_length = temWord.length();
                        // Example: input2 "张三丰" with initials "zsf" and query "sf" gives "三丰".
                        key = input2.substring(s_index, s_index + s_length);
                    } else {
                        // Without full pinyin there is nothing left to try, so a bean with no key
                        // is returned early.
                        if (TextUtils.isEmpty(input)) {
                            mCheckHasKeyBean.setLetter(false);
                            mCheckHasKeyBean.setKey("");
                            mCheckHasKeyBean.setHadKey(false);
                            return mCheckHasKeyBean;

                        }
                        if (input.startsWith("*")) {
                            input = input.substring(1, input.length());
                        }
                        // Only the last segment is used, which in getPinyinSubSets form is the
                        // full spaced pinyin. Example: "*zhangsan*san*zhang san" gives "zhang
                        // san".
                        String[] split = input.split("\\*");
                        int length11 = split.length;
                        // split drops trailing empty strings, so an input made only of '*'
                        // characters, such as "**", leaves no element and takes the else branch.
                        if (length11 > 0) {
                            input = split[length11 - 1];
                            String[] mPinyins = input.split("\\s+");

                            int mPinyinsLength = mPinyins.length;


                            for (int k = 0; k < mPinyinsLength; k++) {
                                if (TextUtils.equals(mPinyins[k], temWord)) {
                                    String tempKey = input2.substring(k, k + 1);
                                    key_sb.append(tempKey);
                                    //结束
                                    temWord = "";
                                    break;
                                }
                            }

                            char[] inputChar = input2.toCharArray();
                            int inputCharLength = inputChar.length;
                            // This is the same prefix walk as in checkHasKey, with characters
                            // taken from input2.
                            for (int j = 0; j < mPinyinsLength && !TextUtils.isEmpty(temWord); j++) {
                                char singChar = 0;
                                if (j < inputCharLength)
                                    singChar = inputChar[j];
                                String singlePinyin = mPinyins[j];
                                if (!TextUtils.isEmpty(temWord) &&
                                        singlePinyin.startsWith(temWord)) {
                                    key_sb.append(singChar);
                                    temWord = "";
                                    //结束
                                } else {
                                    if (!TextUtils.isEmpty(singlePinyin) && temWord.startsWith(singlePinyin)) {
                                        key_sb.append(singChar);
                                        temWord = temWord.substring(singlePinyin.length(), temWord.length());
                                    } else if (key_sb.length() > 0) {
                                        break;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(temWord)) {

                                key = key_sb.toString();
                            }
                        } else {

                            mCheckHasKeyBean.setLetter(false);
                            mCheckHasKeyBean.setKey("");
                            mCheckHasKeyBean.setHadKey(false);
                            return mCheckHasKeyBean;
                        }
                    }
                } else {
                    // Direct containment means the query itself is the key. The letter flag is set
                    // only when the query is made of ASCII letters.
                    key = name_searchKey;
                    if (name_searchKey.matches("^[a-zA-Z]*")) {
                        mCheckHasKeyBean.setLetter(true);
                    }
                }
            }

            if (!TextUtils.isEmpty(key)) {
                mCheckHasKeyBean.setHadKey(true);
                mCheckHasKeyBean.setKey(key);
            } else {
                mCheckHasKeyBean.setHadKey(false);
            }
        }
        return mCheckHasKeyBean;
    }


    /**
     * 默认主题取 mainColor，否则取 navBar_backgroundColor
     */
    private static int getCurrentThemeColor() {
        int currentThemeColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
        Boolean def = ThemeConfigUtil.isDefaultSkin();
        if (def) {
            currentThemeColor = ThemeConfigUtil.getColor("mainColor");
        }
        return currentThemeColor;
    }

    public static boolean isContainChinese(String str) {

        // Returns true when any character falls in the range 4E00–9FA5. A null argument throws.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isContainNumber(String company) {

        // find() stops at the first character in the class, so a single match is enough to return
        // true.
        Pattern p = Pattern.compile("[(0-9)]");
        Matcher m = p.matcher(company);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isContainLetter(String company) {

        // find() stops at the first character in the class, so a single match is enough to return
        // true.
        Pattern p = Pattern.compile("[(A-Za-z)]");
        Matcher m = p.matcher(company);
        if (m.find()) {
            return true;
        }
        return false;
    }


}
