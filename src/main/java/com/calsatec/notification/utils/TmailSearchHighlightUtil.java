/*
 * Builds trimmed, coloured snippets of search hits for TextViews, and decides whether a search key
 * hits a text directly, by its initials (short pinyin) or by its full pinyin. The display path
 * runs setHighLight or setHighLightLocal into getCutedSpan and caculateAndSetText, which colours
 * the whole key or, failing that, its single characters, and records where the first hit starts.
 * getCutPos then picks a window that keeps that start visible. The matching path runs getSearchKey
 * through str2Map and getPinyinHasSpace, which turn the filtered input into initials and
 * space-separated syllables and map a pinyin hit back to the source characters. getConvertPinyin
 * prepares the strings that checkHasKey searches, and every member is static, so calls share no
 * state.
 */
package com.calsatec.notification.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tutils.StringsUtils;
import com.calsatec.notification.bean.HiLightBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TmailSearchHighlightUtil {

    //区分高亮的两行显示和一行显示
    private static final int CUTLENGTH_SINGLELINE = 12;//单行最多显示12个字
    private static final int CUTLENGTH_2LINES = 31;//两行最多显示31个字（一个英文占相同宽度）

    /**
     * Marks the start of each syllable suffix in the string built by getConvertPinyin, so
     * checkHasKey's contains(SEPARATOR + key) only matches from a syllable boundary.
     */
    private static final String SEPARATOR = "*";//为分隔符
    private static final int HIGH_LIGHT_PRE_INDEX = 1000000;//设定一个很大的数，的作用就是为了用来判断出是用拼音高亮的还是普通的高亮。如果拼音高亮的话，就必须要比这个数小。

    /**
     * 预处理高亮  将高亮词以外的字段尽量显示所有，并且所有字段都显示完全部能显示完的时候高亮词汇优先显示
     *
     * @param content  整个字段
     * @param textView 显示的控件
     * @param pre      前缀字串
     * @param searchKey 关键字
     * @param isSingleLine 显示的最大行数true为1行，false为2行
     * @param symbolFlag 处理"pre(name)"格式的括号标识flag
     */
    public static void setHighLightLocal(String content, TextView textView, String pre, String searchKey, boolean isSingleLine, boolean symbolFlag) {
        int line;
        if (isSingleLine) {
            line = CUTLENGTH_SINGLELINE;
        } else {
            line = CUTLENGTH_2LINES;
        }
        // The raw searchKey goes straight to the cutter here, with no plain-text check first; the
        // prefix and brackets added below are not counted against the 12- or 31-character budget.
        SpannableStringBuilder cutSpan = getCutedSpan(content, searchKey, line);
        // The view is cleared before the null check, so empty content leaves it blank rather than
        // showing stale text.
        textView.setText("");
        if (cutSpan != null) {
            // For example, pre "Team" and a cut of "abc" give "Team(abc)".
            if (symbolFlag) {
                textView.setText(pre + "(");
                textView.append(cutSpan);
                textView.append(")");
            } else if (!TextUtils.isEmpty(pre)) {
                textView.setText(pre);
                textView.append(cutSpan);
            } else {
                textView.setText(cutSpan);
            }
        }
    }

    /**
     * 普通高亮  从搜索关键字以前开始显示，显示不完的地方以省略号代替
     *
     * @param content  整个字段
     * @param textView 显示的控件
     * @param pre      前缀字串
     * @param searchKey 关键字
     * @param isSingleLine 显示的最大行数true为1行，false为2行
     */
    public static void setHighLight(String content, TextView textView, String pre, String searchKey, boolean isSingleLine) {
        String keyWordsNoPinyin = getKeyWordsNoPinyin(content, searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        int line;
        if (isSingleLine) {
            line = CUTLENGTH_SINGLELINE;
        } else {
            line = CUTLENGTH_2LINES;
        }
        SpannableStringBuilder cutedSpan = getCutedSpan(content, keyWordsNoPinyin, line);
        textView.setText("");
        if (cutedSpan != null) {
            textView.setText(pre);
            textView.append(cutedSpan);
        }
    }


    /**
     * Appends to tv without clearing it, so any earlier text stays in front. The key is coloured
     * only when input begins with it, and startsWith is case-sensitive: input "Abc" with key "ab"
     * gets no colour, and only that leading occurrence is ever coloured.
     */
    public static void setPreHighLight(String input, String searchKey, TextView tv, int color) {
        String keyWordsNoPinyin = getKeyWordsNoPinyin(input, searchKey);
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        SpannableString spanned = new SpannableString(input);
        if (input.startsWith(keyWordsNoPinyin)) {
            spanned.setSpan(new ForegroundColorSpan(color),
                    0, keyWordsNoPinyin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.append(spanned);
    }

    /**
     * 在非拼音里模糊查找普通关键字
     */
    private static String getKeyWordsNoPinyin(String tempInput, String searchKey) {
        // Compares the filtered forms but returns the unfiltered searchKey. For example, input "A
        // B c" and key "bc" filter to "abc" and "bc", so "bc" is returned; no hit returns "".
        String input = stringFilter(tempInput);
        String tempSearchKey = stringFilter(searchKey);
        String keyWord = "";
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(tempSearchKey)) {
            keyWord = "";
        } else {
            boolean contains = input.contains(tempSearchKey);
            if (contains) {
                keyWord = searchKey;
            }
        }
        return keyWord;
    }

    /**
     * 清除字串中的空白、引号和星号，然后将字母转小写
     */
    public static String stringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            // Besides whitespace, quotes and asterisks, the class also removes '+'. trim() then
            // drops leading or trailing control characters below space that \s does not cover.
            String regEx = "[\\s+\\'\\n+\\\"\\*]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            String trim = m.replaceAll("").trim();
            String s = lettersToLowerCase(trim);
            return s;
        }
    }

    /**
     * 只将英文字母转为小写，其他字符保持不变
     */
    private static String lettersToLowerCase(String trimStr) {
        String s;
        if (TextUtils.isEmpty(trimStr)) {
            s = "";
        } else {
            int length = trimStr.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char singleChar = trimStr.charAt(i);
                // Only ASCII A–Z and a–z are lowered, so "ÀB中" becomes "Àb中"; every other char is
                // copied unchanged.
                if ((singleChar >= 65 && singleChar <= 90) || (singleChar >= 97 && singleChar <= 122)) {
                    sb.append(String.valueOf(singleChar).toLowerCase());
                } else {
                    sb.append(singleChar).append("");
                }
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * 根据关键字剪切高亮显示字段
     */
    private static SpannableStringBuilder getCutedSpan(String input, String keyWord, int cutLength) {
        SpannableStringBuilder ssb = null;
        // Passing null makes caculateAndSetText build a fresh bean; it returns null only for empty
        // input, in which case this method returns null too.
        HiLightBean hiLightBean = caculateAndSetText(null, input, keyWord);
        if (hiLightBean != null) {
            SpannableString spanned = hiLightBean.getSpan();
            int startPos = hiLightBean.getCutStartIndex();

            //取整行字数，一个英文算一个字宽度
            int maxLines = cutLength == CUTLENGTH_SINGLELINE ? 1 : 2;
            // Single-line gives 12/1*1 = 12 characters; two-line gives 31/2*2 = 30, because
            // integer division drops the odd one.
            int maxTxtNum = (cutLength / maxLines) * maxLines;
            SpannableString spanned1;
            int spanLength = spanned.length();
            // Keeps the start below the length. Input made only of newlines becomes an empty span
            // with start 0, which turns into -1 here, and getCutPos then resets it to 0.
            if (startPos == spanLength) {
                startPos = startPos - 1;
            }
            int[] cutPos = getCutPos(startPos, spanLength, maxTxtNum);
            // The window always runs to the end of the text; only its start moves.
            spanned1 = (SpannableString) spanned.subSequence(cutPos[0], cutPos[1]);

            ssb = new SpannableStringBuilder();
            // The ellipsis is added only when leading text was cut off, and it is not counted in
            // maxTxtNum.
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
     * 计算关键字高亮并记录剪切的起始位置
     */
    private static HiLightBean caculateAndSetText(HiLightBean hiLightBean, String input, String keyWord) {
        int cutStartIndex = 0;
        SpannableString spanned;
        int color = IMThemeUtil.getThemeColor();
        if (TextUtils.isEmpty(input)) {
            hiLightBean = null;
        } else {
            if (hiLightBean == null) {
                hiLightBean = new HiLightBean();
            }
            // Newlines are removed before the span is made, so every index found below refers to
            // the text actually shown.
            String s = input.replaceAll("\\n", "");
            spanned = new SpannableString(s);

            if (TextUtils.isEmpty(keyWord)) {
                hiLightBean.setSpan(spanned);
                hiLightBean.setCutStartIndex(cutStartIndex);
                hiLightBean.setKey("");
            } else {
                String inputLow = s.toLowerCase();
                String keyLow = keyWord.toLowerCase();
                // Matching ignores case, but the span length uses keyWord.length(), so the
                // coloured range covers as many characters as the key has.
                int index = inputLow.indexOf(keyLow);
                if (inputLow.contains(keyLow) && index >= 0) {
                    spanned.setSpan(new ForegroundColorSpan(color), index, keyWord.length() + index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cutStartIndex = index;
                } else {
                    //整体匹配不到时逐字高亮
                    int preIndex = HIGH_LIGHT_PRE_INDEX;
                    // Remembers the last position found for each key character, so a repeated
                    // character searches after its previous hit. For input "abca" and key "aa",
                    // there is no whole match, the first 'a' colours index 0, and the second
                    // searches from 1 and colours index 3.
                    Map<String, Integer> repeatMap = new HashMap<>();
                    for (int i = 0; i < keyWord.length(); i++) {
                        int cp = keyWord.codePointAt(i);
                        // Characters outside the Basic Multilingual Plane are not searched or
                        // coloured.
                        if (!Character.isSupplementaryCodePoint(cp)) {
                            char rexCp = (char) cp;
                            String rexCpStr = rexCp + "";
                            Integer fromIndex = repeatMap.get(rexCpStr);
                            boolean hasRepeatKeyWord = fromIndex != null;
                            int keyIndex;
                            if (hasRepeatKeyWord) {
                                keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase(), fromIndex + 1);
                            } else {
                                keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase());
                            }
                            // A miss stores -1, so the next repeat of that character searches
                            // again from index 0.
                            repeatMap.put(rexCpStr, keyIndex);
                            //防止下标越界
                            if (keyIndex >= 0) {
                                if (hasRepeatKeyWord) {
                                    if (keyIndex >= 0) {
                                        if (keyIndex < preIndex) {
                                            preIndex = keyIndex;
                                        }
                                        if (rexCpStr.length() + keyIndex <= spanned.length()) {
                                            spanned.setSpan(new ForegroundColorSpan(color), keyIndex, rexCpStr.length() + keyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                } else {
                                    if (keyIndex < preIndex) {
                                        preIndex = keyIndex;
                                    }
                                    if (rexCpStr.length() + keyIndex <= spanned.length()) {
                                        spanned.setSpan(new ForegroundColorSpan(color), keyIndex, rexCpStr.length() + keyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }
                    // preIndex still at the sentinel means no character was found; the cut then
                    // starts at the beginning.
                    if (preIndex == HIGH_LIGHT_PRE_INDEX && index < 0) {
                        preIndex = 0;
                    } else if (preIndex == HIGH_LIGHT_PRE_INDEX) {
                        preIndex = index;
                    }
                    cutStartIndex = preIndex;
                }
                hiLightBean.setKey(keyWord);
                hiLightBean.setSpan(spanned);
                hiLightBean.setCutStartIndex(cutStartIndex);
            }
        }
        return hiLightBean;
    }

    /**
     * 计算拼音展开剪切的文字位置
     */

    private static int[] getCutPos(int startPos, int spanLength, int maxTxtNum) {
        // For start 20, length 25 and budget 12: the tail is 5 < 12, so the start moves back 7 to
        // 13, giving exactly 12 characters. If the whole text is at most 12 long, the start
        // becomes 0. A tail already at least 12 long is kept from the hit onwards.
        int[] cutPos = new int[2];
        int len = spanLength - startPos;
        if (len < maxTxtNum) {
            //尾部不够,判断够不够一行，前面移一些，够一行的情况下，完全打印出来
            if (spanLength <= maxTxtNum) {
                startPos = 0;
            } else {
                startPos = startPos - (maxTxtNum - len);
            }
        }
        cutPos[0] = startPos;
        cutPos[1] = spanLength;
        return cutPos;
    }

    /**
     * 是否需要隐藏软键盘flag
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch lies outside its bounds; null or
        // any other view gives false. The bounds come from getLocationInWindow, so event
        // coordinates must be in the same window space.
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The inequalities are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    /**
     * 处理拼音，将U:、v、U转为u，生成简拼和带分隔符的全拼字串
     */
    public static String[] getConvertPinyin(String pinyin) {
        // Returns null for empty input, otherwise [initials, separated full pinyin]. For "zhang
        // san": initials "zs", and the second string "*zhangsan*san*zhang san".
        String[] result = null;
        if (TextUtils.isEmpty(pinyin)) {
            result = null;
        } else {
            StringBuilder pinyinSb = new StringBuilder();
            StringBuilder shortPinyinSb = new StringBuilder();
            String noSpace = replaceU(pinyin);
            String[] split = noSpace.split("\\s+");
            result = new String[2];
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String onePinyin = split[i];
                if (!TextUtils.isEmpty(onePinyin)) {
                    String firstSpell = (String) onePinyin.subSequence(0, 1);
                    shortPinyinSb.append(firstSpell.toLowerCase());
                }
                // Each pass adds a separator followed by all syllables from i to the end, so every
                // syllable-aligned suffix is searchable.
                pinyinSb.append(SEPARATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        pinyinSb.append(split[j].toLowerCase());
                    }
                }
            }
            // The last segment is the whole u-normalised pinyin with its spaces and original
            // letter case.
            pinyinSb.append(SEPARATOR).append(noSpace);
            result[0] = shortPinyinSb.toString();
            result[1] = pinyinSb.toString();
        }
        return result;
    }

    private static String replaceU(String pinyin) {
        // Case-insensitive, so "V" and "u:" are also replaced; "lv" and "lU:" both become "lu".
        Pattern p = Pattern.compile("U:|v|U", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(pinyin);
        String replaceAll = matcher.replaceAll("u");
        return replaceAll;
    }

    /**
     * 判断输入、全拼或简拼中是否包含关键字
     */
    public static boolean checkHasKey(String input, String pinyin, String shortPinyin, String searchKey) {
        boolean hasKey = false;
        String tempInput = stringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            hasKey = false;
        } else {
            // Only input is filtered here; searchKey and shortPinyin are compared as given, so the
            // key should already be lowercase and free of spaces to hit.
            hasKey = tempInput.contains(searchKey)
                    || !TextUtils.isEmpty(pinyin) && lettersToLowerCase(pinyin).contains(SEPARATOR + searchKey)
                    || !TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey);
        }
        return hasKey;
    }

    /**
     * 获取关键字
     */
    public static HiLightBean getSearchKey(String tempInput, String searchKey) {
        // Checks in order: a digit key or a plain substring of the lowercased input, then the
        // filtered text, then its initials, then whole syllables, then a syllable-prefix walk. The
        // first hit sets the key, expressed in source characters.
        HiLightBean searchKeyVo = new HiLightBean();
        String input = stringFilter(tempInput);
        String keyWord = null;
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            searchKeyVo.setHadKey(false);
        } else {
            // Digit keys never reach pinyin matching; they hit only as a substring of the input
            // with letters lowered.
            if (TextUtils.isDigitsOnly(searchKey)) {//是数字
                boolean contains = lettersToLowerCase(tempInput).contains(searchKey);
                keyWord = contains ? searchKey: keyWord;
            }else {
                boolean contains = lettersToLowerCase(tempInput).contains(searchKey);
                if (contains) {
                    keyWord = searchKey;
                    // The whole key must be ASCII letters to set the flag; an empty match can't
                    // reach here, because empty keys are rejected above.
                    if (searchKey.matches("^[a-zA-Z]*")) {//全等于字母 那就是不带空格的连续字母
                        searchKeyVo.setLetter(true);
                    }
                } else {
                    //转完拼音是全小写，所以不用转大小写
                    String inputForSourceKey = stringFilter2ForSourceKey(tempInput);
                    input = stringFilter2(tempInput);
                    String temWord = stringFilter2(searchKey);
                /*拼音集合，按照优先级查询
                按照原字、简拼、全拼带空格来查询*/
                    Map<String, List<String>> map = str2Map(input);
                    if (map == null) {
                        // Reached only when filtering left nothing; this returns null rather than
                        // a bean with hadKey false.
                        return null;
                    }
                    Set<Map.Entry<String, List<String>>> entries = map.entrySet();
                    // str2Map builds a single entry keyed by the filtered input, so this loop runs
                    // at most once.
                    for (Map.Entry<String, List<String>> entry : entries) {
                        String key = entry.getKey();
                        List<String> list = entry.getValue();
                        String shortOf = list.get(0);
                        searchKeyVo.setShortPinyin(shortOf);
                        boolean b1 = key.contains(temWord);
                        String keysp = "";
                        if (b1) {
                            keyWord = temWord;
                            break;
                        } else {
                            b1 = shortOf.contains(temWord);
                            if (b1) {
                                //目前的简拼是根据source里的字来找的，所以这里要根据source的。这点有异于全拼的处理
                                //所以要反过来找到出现在简拼中的指定key
                                int index = shortOf.indexOf(temWord);
                                int len = temWord.length();
                                keyWord = key.substring(index, index + len);
                                break;
                            } else {
                                String inputPinyin = list.get(1);
                                boolean isMatch = false;
                                searchKeyVo.setPinyin(inputPinyin);
                                String[] inputPinyinArr = inputPinyin.split("\\s+");
                                int inputPinyinLength = inputPinyinArr.length;

                                StringBuilder keySb = new StringBuilder();
                                for (int i = 0; i < inputPinyinLength; i++) {
                                    // An exact syllable hit takes the character at the same
                                    // position, for example "san" in "zhang san feng" gives "三".
                                    if (TextUtils.equals(inputPinyinArr[i], temWord)) {
                                        keysp = keySb.append(input.substring(i, i + 1)).toString();
                                        isMatch = true;
                                        break;
                                    }
                                }
                                //整字拼音匹配不到时，按拼音前缀逐字匹配，拼出对应的原字
                                if (!isMatch) {
                                    // Consumes the key syllable by syllable. For "zhangsa":
                                    // "zhang" is a prefix of the key, so "张" is taken and "sa"
                                    // remains; "san" starts with "sa", giving "张三". "zhangfeng"
                                    // stops at "san" with "feng" left, so nothing matches.
                                    char[] chars = inputForSourceKey.toCharArray();
                                    int charsLength = chars.length;
                                    for (int i = 0; i < inputPinyinLength; i++) {
                                        char inputWord = 0;
                                        if (i < charsLength) {
                                            inputWord = chars[i];
                                        }
                                        String pinyin = inputPinyinArr[i];
                                        if (!TextUtils.isEmpty(temWord) && pinyin.startsWith(temWord)) {
                                            keysp = keySb.append(inputWord).toString();
                                            isMatch = true;
                                            break;
                                        } else {
                                            //关键字以该拼音开头时，去掉已匹配部分继续匹配
                                            if (!TextUtils.isEmpty(pinyin) && temWord.startsWith(pinyin)) {
                                                keysp = keySb.append(inputWord).toString();
                                                temWord = temWord.substring(pinyin.length(), temWord.length());
                                                isMatch = temWord.isEmpty();
                                            } else if (keySb.length() > 0) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (isMatch) {
                                    keyWord = keysp;
                                }
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(keyWord)) {
                searchKeyVo.setHadKey(true);
                searchKeyVo.setKey(keyWord);
            } else {
                searchKeyVo.setHadKey(false);
            }
        }
        return searchKeyVo;
    }

    /**
     * 只保留字串中的字母、数字和汉字，然后将字母转小写
     */
    private static String stringFilter2ForSourceKey(String str){
        String s;
        if(TextUtils.isEmpty(str)){
            s = "";
        }else {
            // The brackets inside the class are literal, so '(' and ')' are kept along with
            // letters, digits and common Han characters.
            String regEx="[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
            str = str.replaceAll(regEx,"");
            s = lettersToLowerCase(str);
        }
        return s;
    }

    /**
     * 只保留字串中的字母、数字和汉字，将U:、v、U转为u，然后将字母转小写
     */
    private static String stringFilter2(String str){
        String s;
        if(TextUtils.isEmpty(str)){
            s = "";
        }else {
            String regEx="[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
            str = str.replaceAll(regEx,"");
            String replaceU = replaceU(str);
            s = lettersToLowerCase(replaceU);
        }
        return s;
    }


    /**
     * 拼音集合，按照优先级查询
     */
    private static Map<String, List<String>> str2Map(String string) {
        // Returns null for empty input, otherwise one entry: the input mapped to [lowercase
        // initials, lowercase space-separated pinyin], both u-normalised.
        Map<String, List<String>> map = null;
        if (TextUtils.isEmpty(string)) {
            map = null;
        } else {
            map = new HashMap<>();
            List<String> list = new ArrayList<>();
            String s = string.replaceAll("\\s+", "");
            String firstSpell = StringsUtils.converterToFirstSpell(s);
            firstSpell = replaceU(firstSpell);
            StringBuilder sb = getPinyinHasSpace(s);
            list.add(firstSpell.toLowerCase());
            list.add(lettersToLowerCase(sb.toString()));
            map.put(s, list);
        }
        return map;
    }

    private static StringBuilder getPinyinHasSpace(String string) {
        StringBuilder sb = null;
        if (TextUtils.isEmpty(string)) {
            sb = new StringBuilder();
        } else {
            char[] strChar = string.toCharArray();
            int strLength = strChar.length;
            sb = new StringBuilder();
            for (int i = 0; i < strLength; i++) {
                // Characters whose conversion is empty add nothing, so syllable i lines up with
                // character i in getSearchKey only when every character converts.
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
}
