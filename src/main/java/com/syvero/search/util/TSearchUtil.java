/*
 * Highlights search keys inside result text and decides whether a text, its pinyin or its initials
 * match a typed key; it also holds keyboard, click and list-scroll helpers. For highlighting, the
 * setHighLight methods pass content and key to getCutSpan, which calls calculateAndSetText to
 * colour the matches and find the first matched index, then getCutPos to choose which part to
 * keep. For matching, getConvertPinyin builds the strings that checkHasKey searches, and
 * getSearchKey reduces a text and key to the run of original characters to highlight. All members
 * are static and keep no state between calls.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.base.BaseTitleActivity;
import com.syvero.search.bean.HiLightBean;
import com.syvero.search.bean.SearchKeyVo;
import com.syvero.tutils.StringsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Only static helpers and constants; nothing is stored per instance.
 */
public class TSearchUtil {
    /**
     * getConvertPinyin puts this before each run of syllables, and checkHasKey searches for it
     * plus the key, so a pinyin match must start at a syllable boundary.
     */
    private static final String SEPARATOR = "*";
    /**
     * Start value for the earliest per-character hit in calculateAndSetText; if it is still this
     * value afterwards, no single character was found.
     */
    private static final int HIGH_LIGHT_PRE_INDEX = 1000000;

    /**
     * Uses searchKey as given. The kept length is 12 chars for one line or 31 for two. The view is
     * cleared first, so empty content leaves it blank; symbolFlag wraps the cut text in brackets
     * after pre.
     */
    public static void setHighLightLocal(Context mContext, String content, TextView textView, String pre, String searchKey, boolean isSingleLine, boolean symbolFlag) {
        int line = isSingleLine ? CUTLENGTH_SINGLELINE : CUTLENGTH_2LINES;
        SpannableStringBuilder cutSpan = getCutSpan(mContext, content, searchKey, line);
        textView.setText("");
        if (cutSpan != null) {
            if (symbolFlag) {
                textView.setText(pre + "(");
                textView.append(cutSpan);
                textView.append(")");

            } else {
                if (!TextUtils.isEmpty(pre)) {
                    textView.setText(pre);
                    textView.append(cutSpan);
                } else {
                    textView.setText(cutSpan);
                }
            }

        }
    }

    /**
     * Unlike setHighLightLocal this does not clear the view, so when content is empty or null the
     * old text stays.
     */
    public static void setHighLight(Context mContext, String content, TextView textView, String pre, String searchKey, boolean isSingleLine) {
        //过滤汉字和非中文字符的情况
        String keyWordsNoPinyin = getKeyWordsNoPinyin(content, searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        int line = isSingleLine ? CUTLENGTH_SINGLELINE : CUTLENGTH_2LINES;
        SpannableStringBuilder cutSpan = getCutSpan(mContext, content, keyWordsNoPinyin, line);
        if (cutSpan != null) {
            textView.setText(pre);
            textView.append(cutSpan);
        }
    }
    /**
     * Minimum number of chars shown from the match onward (see getCutPos); used as maxNum for a
     * one-line view.
     */
    private static final int CUTLENGTH_SINGLELINE = 12;
    private static final int CUTLENGTH_2LINES = 31;

    /**
     * Same as setHighLight but with a caller-chosen length and no prefix; tv is left untouched
     * when content is empty.
     */
    public static void setHighLightWithNum(Context mContext, String content, TextView tv, String searchKey, int maxNum) {
        //过滤汉字和非中文字符的情况
        String keyWordsNoPinyin = getKeyWordsNoPinyin(content, searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        SpannableStringBuilder cutSpan = getCutSpan(mContext, content, keyWordsNoPinyin, maxNum);
        if (cutSpan != null) {
            tv.setText(cutSpan);
        }
    }

    /**
     * Appends to whatever tv already holds. The input is coloured only when it begins with the
     * key, matching case exactly.
     */
    public static void setPreHighLight(String input, String searchKey, TextView tv, int color) {
        String keyWordsNoPinyin = getKeyWordsNoPinyin(input, searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        //搜索前半段高亮
        SpannableString spanned = new SpannableString(input);
        int indexBegin = 0;
        int indexEnd = 0;
        // For example, input "Zhang San" with key "Zh" colours chars 0 to 2; key "zh" colours
        // nothing.
        if (input.startsWith(keyWordsNoPinyin)) {
            indexBegin = 0;
            indexEnd = keyWordsNoPinyin.length();
            spanned.setSpan(new ForegroundColorSpan(color), indexBegin, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.append(spanned);
    }

    /**
     * 获取非拼音的搜索关键字,在纯汉字或者非中文字符下要进行限定输入
     *
     * @param tempInput
     * @param searchKey
     * @return
     */
    private static String getKeyWordsNoPinyin(String tempInput, String searchKey) {
        // Returns searchKey unchanged when the filtered input contains the filtered key, otherwise
        // "". For example, "Tom's Cafe" and "s c" filter to "tomscafe" and "sc", so "s c" is
        // returned.
        tempInput = stringFilter(tempInput);
        String tempSearchKey = stringFilter(searchKey);
        //过滤汉字和非中文字符的情况
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(tempSearchKey)) {
            searchKey = "";
        } else if (!tempInput.contains(tempSearchKey)) {
            searchKey = "";
        }
        return searchKey;
    }

    /**
     * Returns "" for null or empty input; otherwise strips the characters below, trims, and
     * lowercases ASCII letters only.
     */
    public static String stringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Inside brackets '+' is literal, so this class removes whitespace, plus signs, single and
        // double quotes, and asterisks.
        String regEx = "[\\s+\\'\\n+\\\"\\*]";//空格、单引号、换行符、双引号以及*等特殊字符都要去掉
        Pattern p = Pattern.compile(regEx);
        String trimStr = p.matcher(str).replaceAll("").trim();
        return lettersToLowerCase(trimStr);
    }

    /**
     * Only A to Z change; digits, CJK and accented letters pass through, e.g. "AbÇ1" becomes
     * "abÇ1".
     */
    private static String lettersToLowerCase(String trimStr) {
        if (TextUtils.isEmpty(trimStr)) {
            return "";
        }
        int length = trimStr.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char singleChar = trimStr.charAt(i);
            if ((singleChar >= 'A' && singleChar <= 'Z') || (singleChar >= 'a' && singleChar <= 'z')) {
                sb.append(String.valueOf(singleChar).toLowerCase());
            } else {
                sb.append(singleChar+"");
            }
        }
        return sb.toString();
    }

    /**
     * 获取高亮的字符串
     *
     * @param mContext
     * @param input
     * @param keyWord
     * @param maxNum
     * @return
     */
    private static SpannableStringBuilder getCutSpan(Context mContext, String input, String keyWord, int maxNum) {
        // Returns null only when calculateAndSetText does, that is for null or empty input. The
        // kept part always runs to the end of the text; only the head is dropped.
        SpannableStringBuilder ssb = null;
        HiLightBean hiLightBean;
        hiLightBean = calculateAndSetText(mContext, null, input, keyWord);
        if (hiLightBean != null) {
            SpannableString spanned = hiLightBean.getSpan();
            int startPos = hiLightBean.getCutStartIndex();
            int spanLength = spanned.length();
            //起始下标等于长度时回退一位
            if (startPos == spanLength) {
                startPos--;
            }
            int[] cutPos = getCutPos(startPos, spanLength, maxNum);
            // subSequence of a SpannableString keeps the colour spans that fall inside the range,
            // which is why the cast holds.
            SpannableString spanned1 = (SpannableString) spanned.subSequence(cutPos[0], cutPos[1]);
            ssb = new SpannableStringBuilder();
            // "..." marks only a dropped head, since the tail is never cut.
            if (cutPos[0] > 0) {
                ssb.append(spanned1);
                ssb.insert(0, "...");
            } else {
                ssb.append(spanned1);
            }
        }
        return ssb;
    }

    /**
     * 设置SpannableString并且找到所需切割的位置
     *
     * @param mContext
     * @param hiLightBean 可复用的对象,为null时新建
     * @return
     */
    private static HiLightBean calculateAndSetText(Context mContext, HiLightBean hiLightBean, String input, String keyWord) {
        // Null or empty input gives null even when a bean was passed in. Newlines are removed
        // before the span is built, so every index below refers to the stripped text.
        if (!TextUtils.isEmpty(input)) {
            if (hiLightBean == null) {
                hiLightBean = new HiLightBean();
            }
            input = input.replaceAll("\\n", "");//去掉换行
            SpannableString spanned = new SpannableString(input);
            // With no key the whole text is returned unstyled, starting at 0.
            if (TextUtils.isEmpty(keyWord)) {
                hiLightBean.setSpan(spanned);
                hiLightBean.setCutStartIndex(0);
                hiLightBean.setKey("");

            } else {
                String inputLow = input.toLowerCase();
                String keyLow = keyWord.toLowerCase();

                //整体匹配,不区分大小写
                int index = inputLow.indexOf(keyLow);
                int preIndex = HIGH_LIGHT_PRE_INDEX;//预下标的位置
                // The colour is looked up once per call through TSearchSkinUtil with the
                // search_red resource.
                int color = TSearchSkinUtil.getColor(mContext, R.color.search_red);
                // Fallback when the whole key is absent: each char of the key is searched for on
                // its own and coloured where found.
                if (!inputLow.contains(keyLow) || index < 0) {
                    Map<String, Integer> repeatMap = new HashMap<>();
                    //切割一个字符来查找
                    for (int i = 0; i < keyWord.length(); i++) {
                        //获取字符code
                        int cp = keyWord.codePointAt(i);
                        // A code point that needs a surrogate pair is skipped when read at its
                        // leading char.
                        if (!Character.isSupplementaryCodePoint(cp)) {
                            char rexCp = (char) cp;
                            String rexCpStr = rexCp + "";
                            // repeatMap keeps the last index found for each char, so a repeated
                            // char searches after its previous hit. For example, key "aa" in
                            // "banana" colours positions 1 and 3. A miss stores -1, so the next
                            // repeat starts again from 0.
                            Integer fromIndex = repeatMap.get(rexCpStr);
                            boolean hasRepeatKeyWord = (fromIndex != null);
                            int keyIndex;
                            if (hasRepeatKeyWord) {
                                keyIndex = input.toLowerCase().indexOf(rexCpStr.toLowerCase(), fromIndex + 1);
                            } else {
                                keyIndex = input.toLowerCase().indexOf(rexCpStr.toLowerCase());
                            }
                            repeatMap.put(rexCpStr, keyIndex);
                            if (keyIndex >= 0) {
                                if (hasRepeatKeyWord) {
                                    if (keyIndex >= 0) {
                                        // preIndex keeps the smallest hit, so the cut starts at
                                        // the earliest coloured char.
                                        preIndex = keyIndex < preIndex ? keyIndex : preIndex;
                                        if (rexCpStr.length() + keyIndex <= spanned.length()) {
                                            spanned.setSpan(new ForegroundColorSpan(color), keyIndex, rexCpStr.length() + keyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                } else {
                                    preIndex = keyIndex < preIndex ? keyIndex : preIndex;
                                    if (rexCpStr.length() + keyIndex <= spanned.length()) {
                                        spanned.setSpan(new ForegroundColorSpan(color), keyIndex, rexCpStr.length() + keyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    spanned.setSpan(new ForegroundColorSpan(color), index, keyWord.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                int cutStartIndex;
                // No hit at all gives 0, a whole-key hit gives its index, and otherwise the
                // earliest char hit is used. For example, "hello world" with key "wz" starts at 6
                // from the 'w'.
                cutStartIndex = (preIndex == HIGH_LIGHT_PRE_INDEX) && index < 0 ? 0 : preIndex == HIGH_LIGHT_PRE_INDEX ? index : preIndex;
                hiLightBean.setKey(keyWord);
                hiLightBean.setSpan(spanned);
                hiLightBean.setCutStartIndex(cutStartIndex);
            }
        } else {
            hiLightBean = null;
        }
        return hiLightBean;
    }

    /**
     * 获取切割字符串的位置,获取开始pos，结束pos的下标
     *
     * @param startPos   切割位置开始下标
     * @param spanLength 需要切割字符串长度
     * @param maxTxtNum  能够显示的最大数量
     * @return
     */
    private static int[] getCutPos(int startPos, int spanLength, int maxTxtNum) {
        // Returns {left, right}, with right always spanLength. If fewer than maxTxtNum chars
        // follow startPos, left moves back so that maxTxtNum chars show, or the whole text if it
        // is shorter. For example, length 40, start 30 and max 12 give 28..40. Otherwise
        // everything from startPos is kept, e.g. start 5 gives 5..40.
        int left;
        int right;
        int[] cutPos = new int[2];
        int len = spanLength - startPos;
        if (len < maxTxtNum) {
            if (spanLength <= maxTxtNum) {
                left = 0;
            } else {
                left = startPos - (maxTxtNum - len);
            }
            right = spanLength;
        } else {
            left = startPos;
            right = spanLength;
        }
        cutPos[0] = left;
        cutPos[1] = right;
        return cutPos;
    }

    /**
     * True only when v is an EditText and the event point lies outside its bounds. Because the
     * tests are strict, a point exactly on an edge counts as outside; a null or non-EditText view
     * gives false.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Fills l with the view's top-left corner in window coordinates.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 转换获取的拼音,固定长度为2，0:拼音首字母，1:拼音组合,之间用*间隔
     */
    public static String[] getConvertPinyin(String pinyin) {
        // Null for empty input. Otherwise [0] is the first letter of each syllable, and [1] is "*"
        // plus each run of syllables from i to the end, then "*" plus the whole normalised pinyin
        // with its spaces. For example, "zhang san" gives "zs" and "*zhangsan*san*zhang san".
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        } else {
            StringBuilder pinyinSb = new StringBuilder();//包含所有拼音，类似：*tao*Tao
            StringBuilder shortPinyinSb = new StringBuilder();//头文字搜索，类似：tx
            String spacePinyin = replaceU(pinyin);
            String[] split = spacePinyin.split("\\s+");
            String[] result = new String[2];
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String onePinyin = split[i];
                if (!TextUtils.isEmpty(onePinyin)) {
                    String firstSpell = (String) onePinyin.subSequence(0, 1);
                    shortPinyinSb.append(firstSpell.toLowerCase());
                }
                // One separator per split element, so each suffix run can be found by checkHasKey
                // as "*" plus the key.
                pinyinSb.append(SEPARATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        pinyinSb.append(split[j].toLowerCase());
                    }
                }
            }
            pinyinSb.append(SEPARATOR).append(spacePinyin);
            result[0] = shortPinyinSb.toString();
            result[1] = pinyinSb.toString();
            return result;
        }
    }

    private static String replaceU(String pinyin) {
        // With CASE_INSENSITIVE, "u:", "U:", "v", "V", "u" and "U" all become "u", and "U:" is
        // tried first so "nu:" turns into "nu".
        Pattern p = Pattern.compile("U:|v|U", Pattern.CASE_INSENSITIVE);
        return p.matcher(pinyin).replaceAll("u");
    }

    /**
     * 判断是否包含key，如果input为汉字则格式：zhang，如果为非中文则排除非字符字母数字和汉字，然后进行判断
     *
     * @param input      需要处理的汉字或者是拼音或者非汉字
     * @param pinyin
     * @param shortPinyin
     * @param searchKey   用户输入的字母内容
     * @return
     */
    public static boolean checkHasKey(String input, String pinyin, String shortPinyin, String searchKey) {
        // searchKey itself is neither filtered nor lowercased, so it must already be lowercase to
        // match the lowercased input. For example, with pinyin "*zhangsan*san*zhang san", the keys
        // "zhangs" and "san" match but "angs" does not.
        boolean hasKey = false;
        String tempInput = stringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            hasKey = false;
            return hasKey;
        }
        if (tempInput.contains(searchKey)
                ||
                (!TextUtils.isEmpty(pinyin) && lettersToLowerCase(pinyin).contains(SEPARATOR + searchKey))
                ||
                (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey))
                ) {
            hasKey = true;
        }
        return hasKey;
    }

    /**
     * 获取SearchKeyVo
     *
     * @param tempInput
     * @param searchKey
     * @return
     */
    public static SearchKeyVo getSearchKey(String tempInput, String searchKey) {
        // On a match the VO carries the part of the original text to highlight. Digit-only keys
        // are matched against the text alone; other keys try the text, then initials, whole
        // syllables and syllable prefixes.
        SearchKeyVo searchKeyVo = new SearchKeyVo();
        String input = stringFilter(tempInput);
        // Null or empty input, or an empty key, gives a VO with hadKey false rather than null.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            searchKeyVo.setHadKey(false);
            return searchKeyVo;
        }
        String keyWord = null;
        //用数字查找的情况,用数字查找拼音是没必要考虑汉字的情况
        if (TextUtils.isDigitsOnly(searchKey)) {
            if (lettersToLowerCase(tempInput).contains(searchKey)) {
                keyWord = searchKey;
            }
        } else if (lettersToLowerCase(tempInput).contains(searchKey)) {
            keyWord = searchKey;
            // matches() must cover the whole key, so the flag is set only for keys made entirely
            // of ASCII letters.
            if (searchKey.matches("^[a-zA-Z]*")) {
                searchKeyVo.setLetter(true);
            }
        }else { //中文搜索
            // Both filters keep letters, digits, ideographs U+4E00 to U+9FA5, and '(' and ')',
            // which are literal inside the brackets. Only stringFilter2 also applies replaceU, so
            // 'v' becomes 'u'.
            String inputForSourceKey = stringFilter2ForSourceKey(tempInput);
            input = stringFilter2(tempInput);
            String temWord = stringFilter2(searchKey);
            Map<String, List<String>> map = str2Map(input);
            // The input held nothing the filter keeps, and here the method returns null instead of
            // a VO.
            if (map == null) {
                return null;
            }
            Set<Entry<String, List<String>>> entries = map.entrySet();
            for (Entry<String, List<String>> entry : entries) {
                String key = entry.getKey();//原始字符串
                List<String> list = entry.getValue();
                String shortOf = list.get(0);//原始字符串每个字的首字母集合
                // Set before any test, so the initials are kept even when nothing matches.
                searchKeyVo.setShortPinyin(shortOf);
                if (key.contains(temWord)) {//原始字符串包含临时关键字
                    keyWord = temWord;
                    break;
                } else if (shortOf.contains(temWord)) {//原始字符串每个字的首字母集合包含临时关键字
                    // The matched initials map back to characters at the same positions, which
                    // lines up only when each character gives exactly one initial; for example,
                    // initials "zsf" with key "zs" take the first two characters.
                    int index = shortOf.indexOf(temWord);
                    int len = temWord.length();
                    keyWord = key.substring(index, index + len);
                    break;
                } else {//前面都不满足则走判断拼音和临时关键字的情况
                    String inputPinyin = list.get(1);
                    searchKeyVo.setPinyin(inputPinyin);
                    String[] inputPinyinArr = inputPinyin.split("\\s+");
                    int inputPinyinLength = inputPinyinArr.length;

                    StringBuilder keySb = new StringBuilder();
                    boolean isMatch = false;
                    //判断是否能够匹配一个汉字的拼音
                    for (int i = 0; i < inputPinyinLength; i++) {
                        // A key equal to one whole syllable selects the single character at that
                        // position.
                        if (TextUtils.equals(inputPinyinArr[i], temWord)) {
                            keySb.append(input.substring(i, i + 1));
                            isMatch = true;
                            break;
                        }
                    }
                    //匹配一部分拼音
                    if (!isMatch) {
                        char[] chars = inputForSourceKey.toCharArray();//为了防止越界
                        int charsLength = chars.length;
                        for (int i = 0; i < inputPinyinLength; i++) {
                            char inputWord = 0;
                            if (i < charsLength) {
                                inputWord = chars[i];
                            }
                            String pinyin = inputPinyinArr[i];
                            // A syllable that starts with the rest of the key ends the match, e.g.
                            // "zha" against "zhang". A key that starts with a whole syllable takes
                            // that character, strips the syllable and moves on. For example,
                            // "zhangs" over "zhang san" collects two characters and succeeds on
                            // "san".
                            if (!TextUtils.isEmpty(temWord)&&pinyin.startsWith(temWord)) {
                                keySb.append(inputWord);
                                isMatch = true;
                                break;
                            } else if (!TextUtils.isEmpty(pinyin) && temWord.startsWith(pinyin)) {
                                keySb.append(inputWord);
                                temWord = temWord.substring(pinyin.length(), temWord.length());//找到则剪切
                                isMatch = temWord.isEmpty();
                            } else if (keySb.length() > 0) {
                                break;
                            }
                        }
                    }
                    if (isMatch) {
                        keyWord = keySb.toString();
                    }
                }
            }
        }

        // hadKey is true only when a non-empty run of characters was found.
        if (!TextUtils.isEmpty(keyWord)) {
            searchKeyVo.setHadKey(true);
            searchKeyVo.setKey(keyWord);
        } else {
            searchKeyVo.setHadKey(false);
        }
        return searchKeyVo;
    }

    /**
     * 只去除非法字符
     * @param str
     * @return
     */
    private static String stringFilter2ForSourceKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String s = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        return lettersToLowerCase(s);
    }

    /**
     * 去除所有特殊字符和U
     * @param str
     * @return
     */
    private static String stringFilter2(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String s = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");//去掉非法字符
        return lettersToLowerCase(replaceU(s));
    }

    /**
     * Returns null for empty input, otherwise a single entry mapping the whitespace-free string to
     * [initials, space-separated syllables], both lowercased and passed through replaceU.
     */
    private static Map<String, List<String>> str2Map(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        string = string.replaceAll("\\s+", "");
        String firstSpell = StringsUtils.converterToFirstSpell(string);
        firstSpell = replaceU(firstSpell);
        StringBuilder sb = getPinyinHasSpace(string);
        list.add(firstSpell.toLowerCase());
        list.add(lettersToLowerCase(sb.toString()));
        map.put(string, list);
        return map;
    }

    /**
     * Each char is converted on its own and joined by single spaces; chars that give no pinyin are
     * skipped, so syllable i matches character i only when none are skipped.
     */
    private static StringBuilder getPinyinHasSpace(String string) {
        StringBuilder sb;
        if (TextUtils.isEmpty(string)) {
            sb = new StringBuilder();
        } else {
            int strLength= string.toCharArray().length;
            sb = new StringBuilder();
            for (int i = 0; i < strLength; i++) {
                String pinyin = StringsUtils.converterToSpell(String.valueOf(string.charAt(i)));
                if (!TextUtils.isEmpty(pinyin)) {
                    pinyin = replaceU(pinyin);
                    if (i == strLength - 1) {
                        sb.append(pinyin);
                    } else {
                        sb.append(pinyin).append(" ");
                    }
                }
            }
        }
        return sb;
    }

    /**
     * With no view, context must be an Activity; the keyboard is toggled for its window once the
     * decor view exists. With a view, it is focused and shown normally, then forced, and then
     * requested through its window token.
     */
    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            View v = ((Activity)context).getWindow().peekDecorView();
            if (v != null) {
                InputMethodManager inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManger != null) {
                    inputManger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                view.setFocusable(true);
                view.requestFocus();
                boolean bool = imm.showSoftInput(view, 0);
                if (!bool) {
                    bool = imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
                if (!bool) {
                    imm.showSoftInputFromInputMethod(view.getWindowToken(), InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    /**
     * With no binder, context must be an Activity and the keyboard is hidden using the decor
     * view's token. Otherwise it hides for the binder and, if that fails in an Activity, for the
     * focused view's window; exceptions are printed and swallowed.
     */
    public static void hideSoftInput(Context context, IBinder binder) {
        if (binder == null) {
            View view = ((Activity)context).getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManger != null) {
                    inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    if (imm.isActive()) {
                        boolean bool = imm.hideSoftInputFromWindow(binder, 0);
                        if (!bool && (context instanceof Activity)) {
                            Activity activity = (Activity) context;
                            if (activity.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only for a BaseTitleActivity that reports it is not responding to events; any other
     * activity gives false.
     */
    public static boolean isFastClick(Activity activity) {
        if (activity instanceof BaseTitleActivity
                && !((BaseTitleActivity) activity).isRespondEvent()) {
            return true;
        }
        return false;
    }

    /**
     * Only a LinearLayoutManager or a subclass of it scrolls; offset 0 puts the item at the start
     * edge, and other managers leave the list where it is.
     */
    public static void scrollToPosition(RecyclerView rv, int index) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm != null && lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(index, 0);
        }
    }
}
