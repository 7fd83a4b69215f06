/*
 * Matches search keywords against display text, including matching through the pinyin syllables
 * and initials of Chinese characters, and turns the hits into coloured, shortened spans for
 * TextViews. The checkHasKey family decides whether and where a keyword occurs, and returns the
 * matched slice of the original text in a CheckHasKeyBean. The caculateAndSetText pair colours
 * that slice, either as a whole or character by character, and picks a start offset; getCutPos
 * then trims the text around that offset, and an ellipsis is added when leading text is cut.
 * Pinyin helpers build the strings the matchers read: spaced full pinyin, first letters, and
 * '*'-separated syllable suffixes. The static temWord is shared by both pinyin matchers and is
 * rewritten on every pass.
 */
package com.syvero.forum.utils;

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

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.R;
import com.syvero.forum.bean.CheckHasKeyBean;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.HiLightBean;
import com.syvero.tutils.StringsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so its static fields, temWord and color_2 among them, are shared by
 * every caller.
 */
public class SearchResultUtil {

    /**
     * Passing exactly this value as a cut length selects one-line mode; any other value is treated
     * as two lines, and the character budget is cutLength rounded down to a multiple of the line
     * count.
     */
    public static final int CUTLENGTH_SINGLELINE = 12;
    /**
     * Two-line cut length: 31 / 2 = 15 per line, so the budget becomes 15 * 2 = 30 characters.
     */
    public static final int CUTLENGTH_2LINES = 31;
    /**
     * Highlight colour resolved once when the class loads, so AppContextUtils must already hold an
     * application context before any member of this class is first touched.
     */
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);

    public static int keywordColor = -1;
    /**
     * Sentinel start for the per-character highlight loop: if preIndex still equals it afterwards,
     * no single keyword character was coloured, and the start falls back to the whole-word index
     * or 0.
     */
    public static int high_light_pre_index = 1000000;
    /**
     * Marks the start of each syllable suffix in the strings from getPinyinSubSets, so searching
     * for SEPARATOR + key only matches keys that begin at a syllable boundary.
     */
    private static final String SEPARATOR = "*";
    /**
     * Escaped because a bare '*' is a regex quantifier.
     */
    private static final String SEPARATOR_REGX = "\\*";

    /**
     * Working copy of the keyword during pinyin matching; each call to checkHasKey or
     * checkHasKeyLocal overwrites it before use, and the prefix walk shortens it as whole
     * syllables are consumed.
     */
    private static String temWord;

    /**
     * 拼音中 ü 的几种写法（u:、v、U），统一替换为 u
     */
    private static String regex = "U:|v|U";

    /**
     * Sets the window's alpha (0.0 transparent to 1.0 opaque) and turns on FLAG_DIM_BEHIND;
     * setAttributes is needed because editing the fetched LayoutParams alone does not update the
     * window.
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * remarkname和title区分开
     * 字母匹配的放在前面，汉字匹配的放在后面
     */
    public static List<ContactFeed> backSearchResult(String key, List<? extends TNPFeed> mDataList) {
        // Returns null for an empty key or a null or empty list, and every element must be a
        // ContactFeed or the cast throws. The remark name is tested first and the title only when
        // the remark has no hit; feeds matching neither are dropped. Feeds flagged as letter (a
        // literal hit with an all-ASCII-letter key) come first, all other hits follow, and each
        // group keeps input order.
        List<ContactFeed> list = null;
        if (TextUtils.isEmpty(key) || mDataList == null || mDataList.size() <= 0) {
            return list;
        }

        list = new ArrayList();
        List<ContactFeed> searchCNResult = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            ContactFeed feed = (ContactFeed) mDataList.get(i);
            CheckHasKeyBean remarkBean = checkHasKey(feed.getRemarkName(), key);
            //0汉字  1字母  3未匹配
            int isLetter = 3;
            // checkHasKey can return null when no pinyin map can be built from the text, hence the
            // null check before isHadKey.
            if (remarkBean != null && remarkBean.isHadKey()) {
                if (remarkBean.isLetter()) {
                    isLetter = 1;
                } else {
                    isLetter = 0;
                }
            } else {
                CheckHasKeyBean TitleBeans = checkHasKey(feed.getTitle(), key);
                if (TitleBeans != null && TitleBeans.isHadKey()) {
                    if (TitleBeans.isLetter()) {
                        isLetter = 1;
                    } else {
                        isLetter = 0;
                    }
                }
            }

            if (isLetter == 1) {
                list.add(feed);
            } else if (isLetter == 0) {
                searchCNResult.add(feed);
            }
        }

        //汉字加在后边
        list.addAll(searchCNResult);

        return list;
    }

    /**
     * Returns true only when the whole input is one or more ASCII letters; digits or Chinese
     * characters make it false, and a null input throws.
     */
    public static boolean isLetterDigitOrChinese(String input) {
        String regex = "^[a-zA-Z]+$";
        return input.matches(regex);
    }

    /**
     * Tries a case-sensitive indexOf first, then a lowercased one, and colours the first hit only.
     * When the keyword is empty the TextView is left untouched, so a caller must set the text
     * itself in that case.
     */
    public static void changeTextColor(Context context, String source, TextView text, String mKeySearch) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c1));
        SpannableStringBuilder ssbSearch = new SpannableStringBuilder(source);
        if (!TextUtils.isEmpty(mKeySearch)) {
            String key = mKeySearch.toLowerCase();
            int startIndex = source.indexOf(mKeySearch);
            int startIndex2 = source.toLowerCase().indexOf(key);
            if (startIndex != -1) {
                ssbSearch.setSpan(colorSpan, startIndex, startIndex + mKeySearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(ssbSearch);
            } else if (-1 != startIndex2) {
                ssbSearch.setSpan(colorSpan, startIndex2, startIndex2 + mKeySearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(ssbSearch);
            } else {
                text.setText(source);
            }
        }
    }

    /**
     * Wraps every case-insensitive occurrence of keyword in a font tag for HTML rendering.
     * Pattern.quote makes regex characters in the keyword literal, and quoteReplacement stops a
     * '$' or backslash in the matched text being read as a group reference. Example: content "Java
     * java" with keyword "JAVA" wraps both words, and each keeps its own case. A null keyword
     * becomes the literal text "null".
     */
    public static String matcherSearchTitle(String content, String keyword) {
        String wordReg = "(?i)" + Pattern.quote(String.valueOf(keyword));
        StringBuffer snapshotBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile(wordReg);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            matcher.appendReplacement(snapshotBuffer,
                    Matcher.quoteReplacement("<font color=\"#007AFF\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(snapshotBuffer);
        return snapshotBuffer.toString();
    }

    /**
     * 只关键词高亮且有拼音搜索非字母 使用 （有拼音）
     * true 是否有匹配
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView tv, String input, String keywords, String pre, int cutlength) {
        // Highlights through setColoredInput using the slice of original text that checkHasKey
        // matched, even for pinyin hits, so a typed "bj" can colour the Chinese characters it
        // stands for. An empty key still sets the plain text and returns false.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(keywords)) {
            return false;
        }

        CheckHasKeyBean checkHasKeyBean = checkHasKey(input, keywords);
        String key = "";
        if (checkHasKeyBean != null) {
            key = checkHasKeyBean.getKey();
        }
        setColoredInput(tv, input, key, pre, cutlength);

        if (!TextUtils.isEmpty(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 只关键词高亮且有拼音搜索非字母 使用（无拼音）
     * 直接拿字符串去比较
     */
    public static String getKeyWordsNoPinyin(String input, String keywords) {
        // Both sides go through StringFilter (whitespace, quotes, '+' and '*' removed, ASCII
        // lowercased) before the contains test, but the unfiltered keywords are what is returned.
        // Example: input "Hello World" and keywords "lo W" become "helloworld" and "low", which
        // matches, so "lo W" is returned; no match gives "".
        String tempInput = StringFilter(input);
        String tempSearchKey = StringFilter(keywords);

        String tempKey = "";
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(tempSearchKey)) {
            return tempKey;
        }

        if (tempInput.contains(tempSearchKey)) {
            tempKey = keywords;
        }

        return tempKey;
    }

    /**
     * 判断输入中是否含关键词（支持全拼、首字母匹配），
     * 返回的 bean 中带有在原文中匹配到的关键词
     */
    public static CheckHasKeyBean checkHasKey(String input, String keywords) {
        // Tries a literal contains on the ASCII-lowercased input first, and digit-only keys stop
        // there. Otherwise it runs a pinyin pass over one map entry built from the input, checking
        // the filtered text itself, then first letters, then whole syllables, then consecutive
        // syllable prefixes. Returns null only when the filtered input yields no pinyin map;
        // otherwise hadKey and key describe the result.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        String tempInput = StringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(keywords)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }
        String tempKey = null;
        // A digit-only key is matched only literally, never through pinyin.
        if (TextUtils.isDigitsOnly(keywords)) {
            if (lettersToLowerCase(input).contains(keywords)) {
                tempKey = keywords;
            }
        } else {
            if (lettersToLowerCase(input).contains(keywords)) {
                tempKey = keywords;
                // Letter is flagged only for literal hits whose key is entirely ASCII letters;
                // pinyin hits leave it unset.
                if (keywords.matches("^[a-zA-Z]*")) {
                    checkHasKeyBean.setLetter(true);
                }
            } else {
                // tempInputKey keeps ü spellings as typed, while tempInputPinyin has them
                // normalised by replaceU; both keep only letters, digits, CJK characters and
                // parentheses.
                String tempInputKey = StringFilter2ForSourceKey(input);
                String tempInputPinyin = StringFilter2(input);
                temWord = StringFilter2(keywords);
                // str2Map puts exactly one entry, keyed by tempInputPinyin without whitespace, so
                // the loop below runs at most once; listPinyin holds first letters at 0 and spaced
                // full pinyin at 1.
                Map<String, List<String>> pinyinMap = str2Map(tempInputPinyin);
                if (pinyinMap == null) return null;
                for (Map.Entry<String, List<String>> entry : pinyinMap.entrySet()) {
                    List<String> listPinyin = entry.getValue();
                    String strInputShort = listPinyin.get(0);
                    checkHasKeyBean.setShortPinyin(strInputShort);
                    // The keyword, filtered the same way, occurs in the filtered text itself, for
                    // example when Chinese is typed directly.
                    if (entry.getKey().contains(temWord)) {
                        tempKey = temWord;
                        break;
                    }
                    // First-letter hit: the offset in the first-letter string is used as a
                    // character offset into the text, which assumes one letter per character.
                    // Example: filtered text "北京大学" with first letters "bjdx" and keyword "jd"
                    // gives offset 1 and the key "京大".
                    if (strInputShort.contains(temWord)) {
                        int startIndex = strInputShort.indexOf(temWord);
                        if (startIndex > -1) {
                            int len = temWord.length();
                            String key_str = entry.getKey();
                            tempKey = key_str.substring(startIndex, startIndex + len);
                        }
                        break;
                    }
                    // Recorded on the bean for the caller even when no match is found.
                    String strInputPinyin = listPinyin.get(1);
                    checkHasKeyBean.setPinyin(strInputPinyin);
                    String strInputPinyinCell[] = strInputPinyin.split("\\s+");
                    int strInputPinyinCellLength = strInputPinyinCell.length;
                    StringBuilder tempBuilder = new StringBuilder();

                    boolean isMatch = false;
                    // Whole-syllable match: cell i is taken to stand for character i, so a keyword
                    // equal to one syllable returns that single character.
                    for (int i = 0; i < strInputPinyinCellLength; i++) {
                        if (TextUtils.equals(strInputPinyinCell[i], temWord)) {
                            tempBuilder.append(tempInputPinyin.substring(i, i+1));
                            isMatch = true;
                            break;
                        }
                    }
                    // Prefix walk: a syllable that starts with the remaining keyword ends a match;
                    // a keyword that starts with a whole syllable consumes it and moves on. Once
                    // something is collected, the first syllable fitting neither rule stops the
                    // walk, so matched syllables must be consecutive. Example with cells bei jing
                    // da xue and keyword "jingd": bei is skipped, jing is consumed leaving "d",
                    // and da starts with "d", giving "京大".
                    if(!isMatch) {
                        char tempInputKeyChars[] = tempInputKey.toCharArray();
                        int strInputPinyinCellLength2 = tempInputKeyChars.length;
                        for (int i = 0; i < strInputPinyinCellLength; i++) {
                            char strInputPinyinCellChar = 0;
                            // When there are more syllables than characters, the char 0 is
                            // appended in place of a character.
                            if (i < strInputPinyinCellLength2) {
                                strInputPinyinCellChar = tempInputKeyChars[i];
                            }
                            String strInputPinyinCell2 = strInputPinyinCell[i];
                            if (!TextUtils.isEmpty(temWord) && strInputPinyinCell2.startsWith(temWord)) {
                                tempBuilder.append(strInputPinyinCellChar);
                                isMatch = true;
                                break;
                            } else if (!TextUtils.isEmpty(strInputPinyinCell2) && temWord.startsWith(strInputPinyinCell2)) {
                                tempBuilder.append(strInputPinyinCellChar);
                                // Drops the consumed syllable; isMatch becomes true only when the
                                // keyword is used up exactly on a syllable boundary.
                                temWord = temWord.substring(strInputPinyinCell2.length(), temWord.length());
                                isMatch = temWord.isEmpty();
                            } else if (tempBuilder.length() > 0) {
                                break;
                            }
                        }
                    }
                    // A walk that consumed some syllables but ran out before the keyword ended
                    // leaves isMatch false, so the collected characters are discarded.
                    if (isMatch) {
                        tempKey = tempBuilder.toString();
                    }
                }
            }
        }

        // An empty collected key counts as no hit.
        if (!TextUtils.isEmpty(tempKey)) {
            checkHasKeyBean.setHadKey(true);
            checkHasKeyBean.setKey(tempKey);
        } else {
            checkHasKeyBean.setHadKey(false);
        }

        return checkHasKeyBean;
    }

    /**
     * 判断是否存在关键词有拼音
     * true 有
     */
    public static boolean checkHasKey(String input, String inputPinyin, String shortPinyin, String keywords) {
        // Boolean check against precomputed pinyin: a literal hit in the filtered input, a hit at
        // a syllable boundary in the suffix-set pinyin (see SEPARATOR), or a hit in the first
        // letters. The keyword is used as given, so it must already be lowercased and free of
        // spaces to match the filtered input.
        boolean hasKey = false;
        String tempInput = StringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(keywords)) {
            return false;
        }

        if (tempInput.contains(keywords)) {
            hasKey = true;
        } else if (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPARATOR + keywords)) {
            hasKey = true;
        } else if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(keywords)) {
            hasKey = true;
        }

        return hasKey;
    }


    /**
     * 判断是否存在关键词有拼音
     * 判断是否为字母
     */
    public static CheckHasKeyBean checkHasKey2(String input, String inputPinyin, String shortPinyin, String keywords) {
        // Runs the same three tests as the boolean checkHasKey but classifies the hit. It is
        // marked letter when a literal hit is also found in the pinyin or first letters, or when a
        // literal hit uses an all-letter key. Any other literal hit, or a pinyin-only hit, is not
        // marked letter. Returns null for empty input or keyword and when nothing matches.
        // Example: input "abc", first letters "abc", key "ab" gives letter true.
        CheckHasKeyBean checkHasKeyBean = null;
        String tempInput = StringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(keywords)) {
            return checkHasKeyBean;
        }
        checkHasKeyBean = new CheckHasKeyBean();
        if (tempInput.contains(keywords) &&
                ((!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(keywords)) ||
                        (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPARATOR + keywords)))) {
            checkHasKeyBean.setLetter(true);
            checkHasKeyBean.setHadKey(true);
        } else if (tempInput.contains(keywords)) {
            if (keywords.matches("^[a-zA-Z]*")) {
                checkHasKeyBean.setLetter(true);
                checkHasKeyBean.setHadKey(true);
            } else {
                checkHasKeyBean.setLetter(false);
                checkHasKeyBean.setHadKey(true);
            }
        } else if ((!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPARATOR + keywords)) ||
                (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(keywords))) {
            checkHasKeyBean.setLetter(false);
            checkHasKeyBean.setHadKey(true);
        } else {
            checkHasKeyBean = null;
        }

        return checkHasKeyBean;
    }

    /**
     * @param view:展示的内容,keyword:高亮的关键字 pre:默认内容前缀
     */
    public static void setColoredInput(TextView view, String input, String keyword, String pre, int cutLength) {
        // Clears the view first. Empty input then shows nothing, an empty keyword shows pre +
        // input with no highlight, and otherwise caculateAndSetText shows a highlighted cut.
        view.setText("");
        if (TextUtils.isEmpty(input)) {
            view.setText("");
        } else if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(pre)) {
                view.setText(pre);
                view.append(input);
            } else {
                view.setText(input);
            }
        } else {
            //关键词部分高亮
            caculateAndSetText(view, input, keyword, pre, cutLength);
        }
    }

    /**
     * 规范:切成一段一段的然后计算相关坐标
     * <p>
     * 最多显示两行，截掉开头时前面加省略号
     */
    public static void caculateAndSetText(TextView view, String input, String keyword, String pre, int cutLength) {
        //所有字符和关键字的相对小的位置，来决定以多少个字开始截取
        int preIndex = high_light_pre_index;
        //整体关键字的位置
        int index = -1;

        // A CUTLENGTH_SINGLELINE cut means one line and anything else two; with 31 this gives 15
        // per line, which is multiplied back to 30 below.
        int maxLines = (cutLength == CUTLENGTH_SINGLELINE ? 1 : 2);
        int maxTxtNum = cutLength / maxLines;

        // Newlines are removed so every index below refers to this flattened text.
        String temp = input.replaceAll("\\n", "");
        SpannableString spanString = new SpannableString(temp);

        String inputLow = temp.toLowerCase();
        String keyLow = keyword.toLowerCase();
        index = inputLow.indexOf(keyLow);

        // Whole-keyword case-insensitive hit: one span covers it and preIndex keeps its sentinel,
        // so the start becomes this index.
        if (inputLow.contains(keyLow) && index >= 0) {
            //整体高亮
            spanString.setSpan(new ForegroundColorSpan(color_2), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise each keyword character is coloured on its own at its first occurrence, and
            // repeatFlag remembers where each character was last found so a repeat moves on to the
            // next occurrence. Example: keyword "aa" in "banana" colours index 1, then searches
            // from 2 and colours 3.
            Map<String, Integer> repeatFlag = new HashMap<>();
            // 一段一段切 看关键字符片段的相对位置
            for (int i = 0; i < keyword.length(); i++) {
                int codePoint = keyword.codePointAt(i);
                // A supplementary code point starting at i is skipped rather than cut down to a
                // single char.
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    continue;
                }
                String rexCp2String = "" + (char) codePoint;
                int fromIndex = -1;

                boolean hasRepeatKeyWord = false;
                Integer pos = repeatFlag.get(rexCp2String);
                if (pos != null) {
                    hasRepeatKeyWord = true;
                }
                if (hasRepeatKeyWord) {
                    fromIndex = temp.toLowerCase().indexOf(rexCp2String.toLowerCase(), pos + 1);
                } else {
                    fromIndex = temp.toLowerCase().indexOf(rexCp2String.toLowerCase());
                }

                // Stored even when -1, so the next repeat of a missing character searches from
                // index 0 again.
                repeatFlag.put(rexCp2String, fromIndex);
                if (fromIndex < 0) {
                    continue;
                }
                if (hasRepeatKeyWord) {
                    if (fromIndex >= 0) {
                        // preIndex tracks the earliest coloured character, which becomes the cut
                        // start.
                        if (fromIndex < preIndex) {
                            preIndex = fromIndex;
                        }
                        if (fromIndex + rexCp2String.length() <= spanString.length()) {
                            spanString.setSpan(new ForegroundColorSpan(color_2), fromIndex, fromIndex + rexCp2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {

                    if (fromIndex < preIndex) {
                        preIndex = fromIndex;
                    }
                    if (fromIndex + rexCp2String.length() <= spanString.length()) {
                        spanString.setSpan(new ForegroundColorSpan(color_2), fromIndex, fromIndex + rexCp2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // The start is the earliest coloured character, else the whole-word index, else 0 when
        // nothing was found. Example: keyword "xy" is not found whole in "abxcy", so x is coloured
        // at 2 and y at 4, and the cut starts at 2.
        int startPos = preIndex == high_light_pre_index && index < 0 ? 0 : preIndex == high_light_pre_index ? index : preIndex;
        maxTxtNum = maxTxtNum*maxLines;
        int spanLength = spanString.length();
        // Moves a start that sits at the very end back onto the last character.
        if (startPos == spanLength) {
            startPos--;
        }

        // getCutPos keeps the end at the text length and only pulls the start back when fewer than
        // maxTxtNum characters would follow it.
        int[] cutPos = getCutPos(startPos, spanLength, maxTxtNum);
        // subSequence of a SpannableString carries over the colour spans that fall inside the cut.
        spanString = (SpannableString) spanString.subSequence(cutPos[0], cutPos[1]);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(pre)) {
            ssb.append(pre);
        }
        // The ellipsis goes after pre, and only when leading text was cut off.
        if (cutPos[0] > 0) {
            ssb.append("...");
            ssb.append(spanString);
        } else {
            ssb.append(spanString);
        }
        view.setText("");
        view.setText(ssb);
    }


    /**
     * 截取部分高亮 不分拼音
     */
    public static void hightLightKeyWordsNoPinyin(TextView view, String input, SpannableString spanString, String keyWord, String pre, int cutlength) {
        // Hides the view for empty input or a null span; spanString is only null-checked here, and
        // the highlighting itself is rebuilt from input and keyWord.
        if (TextUtils.isEmpty(input) || spanString == null) {
            view.setVisibility(View.GONE);
            return;
        }
        //关键词部分高亮
        caculateAndSetText(view, input, keyWord, pre, cutlength);
    }


    /**
     * 初始化汉字拼音检索数据
     */
    public static Map<String, List<String>> str2Map(String c) {
        // Returns null for empty input. Builds a one-entry map keyed by the input with all
        // whitespace removed; the list holds the lowercased first letters at 0 and the spaced,
        // lowercased full pinyin at 1, the order checkHasKey reads.
        if (TextUtils.isEmpty(c)) return null;
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        List<String> tempList = new ArrayList<String>();
        c = c.replaceAll("\\s+", "");
        String firstSpellStr = StringsUtils.converterToFirstSpell(c);
        // replaceU runs here so ü spellings in the first letters match keywords normalised the
        // same way.
        firstSpellStr = replaceU(firstSpellStr);
        StringBuilder pinyinStrHasSpace = getPinyinHasSpace(c);
        tempList.add(firstSpellStr.toLowerCase());
        tempList.add(lettersToLowerCase(pinyinStrHasSpace.toString()));
        result.put(c, tempList);
        return result;
    }

    /**
     * Case-insensitively replaces each "u:", "v" and "u" with a lowercase "u"; for example "LV"
     * becomes "Lu" and "nu:" becomes "nu".
     */
    public static String replaceU(String firstSpellStr) {
        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        String trimStr = p.matcher(firstSpellStr).replaceAll("u");
        return trimStr;
    }

    /**
     * 带空格拼音
     *
     * @param c
     * @return
     */
    public static StringBuilder getPinyinHasSpace(String c) {
        // Converts each char separately and joins the non-empty results with single spaces. Only
        // the last character gets no trailing space, so if that character yields no pinyin the
        // result ends with a space. Returns an empty builder for empty input.
        if (TextUtils.isEmpty(c)) {
            return new StringBuilder();
        }
        int strLength = c.toCharArray().length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strLength; i++) {
            String pinyin = StringsUtils.converterToSpell(String.valueOf(c.charAt(i)));
            if (!TextUtils.isEmpty(pinyin)) {
                pinyin = replaceU(pinyin);
                if (i == strLength - 1) {
                    sb.append(pinyin);
                } else {
                    sb.append(pinyin + " ");
                }
            }
        }
        return sb;
    }

    /**
     * 过滤不能搜索的字符 空格，引号，星号
     *
     * @param str
     * @return
     */
    public static String StringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // 清除掉特殊字符
        String regEx = "[\\s+\\'\\n+\\\"\\*]";
        // The character class removes any whitespace, '+', apostrophe, double quote and '*'; the
        // result is then trimmed and ASCII-lowercased. Example: "Ab 'c'*" becomes "abc".
        Pattern p = Pattern.compile(regEx);
        String trimStr = p.matcher(str).replaceAll("").trim();
        return lettersToLowerCase(trimStr);
    }

    /**
     * Lowercases only ASCII A to Z, one character at a time, and copies every other character
     * unchanged, so full-width letters and CJK text keep their form; empty or null gives "".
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
                sb.append("" + singleChar);
            }
        }
        return sb.toString();
    }

    /**
     * 过滤不能搜索的字符，只保留字母、数字和汉字，并统一 ü 的写法
     *
     * @param str
     * @return
     */
    public static String StringFilter2(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Removes everything except ASCII letters, digits, CJK characters from U+4E00 to U+9FA5,
        // and the literal '(' and ')' listed inside the class. Example: "Ab-1 中" becomes "ab1中"
        // after lowercasing.
        str = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        str = replaceU(str);
        return lettersToLowerCase(str);
    }

    /**
     * 过滤不能搜索的字符，只保留字母、数字和汉字
     *
     * @param str
     * @return
     */
    public static String StringFilter2ForSourceKey(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Same filter as StringFilter2 but without replaceU, so a 'v' or "u:" in the text is kept
        // as typed.
        str = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        return lettersToLowerCase(str);
    }

    /**
     * 获取拼音首字母
     *
     * @param pinyin
     * @return
     */
    public static String getFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Takes the first char of each whitespace-separated token, skipping empty tokens such as
        // the one from leading whitespace. Example: "bei jing" gives "bj".
        String str[] = pinyin.split("\\s+");
        if (str != null) {
            for (String temp : str) {
                if (!TextUtils.isEmpty(temp)) {
                    String firstSpell = (String) temp.subSequence(0, 1);
                    sb.append(firstSpell);
                }
            }
        }
        return sb.toString();
    }

    /**
     * @param start
     * @param length
     * @return int[0] start,int[1] end
     */
    public static int[] getCutPos(int start, int length, int maxTxtNum) {
        // The end always stays at length. The start moves back only when fewer than maxTxtNum
        // characters follow it: to 0 if the whole text fits, otherwise far enough to leave exactly
        // maxTxtNum. Example: start 20, length 25, budget 12 leaves 5 characters, so the start
        // moves back 7 to 13; start 3 with length 40 stays at 3.
        int[] pos = new int[2];
        int startPos = 0;
        int endPos = length;

        startPos = start;
        int remainingToEnd = length - start;
        if (remainingToEnd < maxTxtNum) {
            if (length <= maxTxtNum) {
                startPos = 0;
            } else {
                int remainingToStart = maxTxtNum - remainingToEnd;
                startPos = startPos - remainingToStart;
            }
        }
        pos[0] = startPos;
        pos[1] = endPos;
        return pos;
    }

    /**
     * 获取拼音所有子集（如 zhou lun -> *zhoulun*lun*zhou lun）
     *
     * @param pinyin
     * @return
     */
    public static String getPinyinSubSets(String pinyin) {
        // Appends '*' plus every suffix of the syllable list, joined without spaces and
        // lowercased, then '*' plus the whole input after replaceU with its spaces and case
        // intact. Example: "li xiao ming" gives "*lixiaoming*xiaoming*ming*li xiao ming".
        // checkHasKey matches '*' + key against this, and checkHasKeyLocal takes the last '*'
        // piece as spaced full pinyin.
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        String p = replaceU(pinyin);
        String pinyinStr = new String(p);
        String[] split = p.split("\\s+");
        if (split != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int length = split.length;
            for (int i = 0; i < length; i++) {
                stringBuilder.append(SEPARATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        stringBuilder.append(split[j].toLowerCase());
                    }
                }
            }
            stringBuilder.append(SEPARATOR + pinyinStr);
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * 获取拼音首字母和所有子集（如 zhou lun -> [zl, *zhoulun*lun*zhou lun]）
     *
     * @param pinyin
     * @return
     */
    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        // Puts the same suffix string as getPinyinSubSets at index 1 and the lowercased first
        // letter of each syllable at index 0; returns null for empty input. Example: "li xiao
        // ming" gives "lxm" at 0.
        String[] result = null;
        if (TextUtils.isEmpty(pinyin)) {
            return result;
        }
        String p = replaceU(pinyin);
        String pinyinStr = new String(p);
        String[] split = p.split("\\s+");
        if (split != null) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder firstSpellBuilder = new StringBuilder();
            result = new String[2];
            String temp = null;
            int length = split.length;
            for (int i = 0; i < length; i++) {
                temp = split[i];
                if (!TextUtils.isEmpty(temp)) {
                    String firstSpell = (String) temp.subSequence(0, 1);
                    firstSpellBuilder.append(firstSpell.toLowerCase());
                }
                stringBuilder.append(SEPARATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        stringBuilder.append(split[j].toLowerCase());
                    }
                }
            }
            stringBuilder.append(SEPARATOR + pinyinStr);
            result[0] = firstSpellBuilder.toString();
            result[1] = stringBuilder.toString();
            return result;
        }
        return result;
    }

    /**
     * 只用来计算坐标
     * caculateAndSetText 计算行数
     */
    public static HiLightBean caculateAndSetText(HiLightBean hiLightBean, String input, String keyword) {
        // Computes the same highlight and start position as the TextView overload but stores them
        // in the bean instead of cutting and showing text. Returns null for empty input; for an
        // empty keyword the bean gets the unhighlighted text, start 0 and key "". A passed-in bean
        // is reused, otherwise a new one is created.
        if (TextUtils.isEmpty(input)) {
            hiLightBean = null;
            return hiLightBean;
        }
        if (hiLightBean == null) {
            hiLightBean = new HiLightBean();
        }
        //所有字符和关键字的相对小的位置，来决定以多少个字开始截取
        int startPos = -1;
        int preIndex = high_light_pre_index;
        //整体关键字的位置
        int index = -1;

        String temp = input.replaceAll("\\n", "");
        SpannableString spanString = new SpannableString(temp);
        if (TextUtils.isEmpty(keyword)) {
            hiLightBean.setSpan(spanString);
            hiLightBean.setCutStartIndex(0);
            hiLightBean.setKey("");
            return hiLightBean;
        }
        String inputLow = temp.toLowerCase();
        String keyLow = keyword.toLowerCase();
        index = inputLow.indexOf(keyLow);

        if (inputLow.contains(keyLow) && index >= 0) {
            //整体高亮
            spanString.setSpan(new ForegroundColorSpan(color_2), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Map<String, Integer> repeatFlag = new HashMap<>();
            // 一段一段切 看关键字符片段的相对位置
            for (int i = 0; i < keyword.length(); i++) {
                int codePoint = keyword.codePointAt(i);
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    continue;
                }
                String rexCp2String = "" + (char) codePoint;
                int fromIndex = -1;

                boolean hasRepeatKeyWord = false;
                Integer pos = repeatFlag.get(rexCp2String);
                if (pos != null) {
                    hasRepeatKeyWord = true;
                }
                if (hasRepeatKeyWord) {
                    fromIndex = temp.toLowerCase().indexOf(rexCp2String.toLowerCase(), pos + 1);
                } else {
                    fromIndex = temp.toLowerCase().indexOf(rexCp2String.toLowerCase());
                }

                repeatFlag.put(rexCp2String, fromIndex);
                if (fromIndex < 0) {
                    continue;
                }
                if (hasRepeatKeyWord) {
                    if (fromIndex >= 0) {
                        if (fromIndex < preIndex) {
                            preIndex = fromIndex;
                        }
                        if (fromIndex + rexCp2String.length() <= spanString.length()) {
                            spanString.setSpan(new ForegroundColorSpan(color_2), fromIndex, fromIndex + rexCp2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {

                    if (fromIndex < preIndex) {
                        preIndex = fromIndex;
                    }
                    if (fromIndex + rexCp2String.length() <= spanString.length()) {
                        spanString.setSpan(new ForegroundColorSpan(color_2), fromIndex, fromIndex + rexCp2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Same start rule as the TextView overload: earliest coloured character, else whole-word
        // index, else 0.
        startPos = preIndex == high_light_pre_index && index < 0 ? 0 : preIndex == high_light_pre_index ? index : preIndex;
        hiLightBean.setKey(keyword);
        hiLightBean.setSpan(spanString);
        hiLightBean.setCutStartIndex(startPos);
        return hiLightBean;
    }

    /**
     * Cuts the span from caculateAndSetText with the same budget and start rules as the TextView
     * overload, but with no prefix; the ellipsis is inserted at position 0 when leading text was
     * cut.
     */
    @NonNull
    public static SpannableStringBuilder getCutedSpan(String input, String searchKey, int CUTLENGTH) {
        SpannableStringBuilder ssb = null;
        HiLightBean hiLightBean = null;
        hiLightBean = caculateAndSetText(hiLightBean, input, searchKey);
        if (hiLightBean != null) {
            SpannableString spanString = hiLightBean.getSpan();
            int startPos = hiLightBean.getCutStartIndex();
            int maxLines = (CUTLENGTH == CUTLENGTH_SINGLELINE ? 1 : 2);
            int maxTxtNum = CUTLENGTH / maxLines;
            maxTxtNum = maxTxtNum*maxLines;
            int spanLength = spanString.length();
            if (startPos == spanLength) {
                startPos--;
            }
            int[] cutPos = getCutPos(startPos, spanLength, maxTxtNum);
            spanString = (SpannableString) spanString.subSequence(cutPos[0], cutPos[1]);
            ssb = new SpannableStringBuilder();
            if (cutPos[0] > 0) {
                ssb.append(spanString);
                ssb.insert(0, "...");
            } else {
                ssb.append(spanString);
            }
        }
        return ssb;
    }


    /**
     * 获取关键词等摘要信息
     *
     * @param title 搜索对象，searchKey 搜索关键字
     * @return
     */
    public static CheckHasKeyBean getHiLightTxtInfoLocal(String title, String inputPinyin, String shortPinyin, String searchKey) {
        // Returns null for an empty title, otherwise the result of checkHasKeyLocal with the
        // stored pinyin strings.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return checkHasKeyLocal(title, inputPinyin, shortPinyin, searchKey);
    }


    /**
     * 解析后台关键词高亮（含拼音匹配）
     *
     * @param input
     * @return
     */
    public static CheckHasKeyBean getHiLightTxtInfoNetPinyin(String input, String searchkey) {
        // Null for empty input, otherwise checkHasKey, which converts the input to pinyin on the
        // fly.
        CheckHasKeyBean checkHasKeyBean = null;
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        checkHasKeyBean = checkHasKey(input, searchkey);
        return checkHasKeyBean;
    }


    /**
     * 解析后台关键字，(无拼音匹配)
     */
    public static CheckHasKeyBean getHiLightTxtInfoNet(String input, String searchKey) {
        // Null for empty input; otherwise a bean whose key and hadKey are set only when
        // getKeyWordsNoPinyin finds the filtered keyword in the filtered input.
        CheckHasKeyBean checkHasKeyBean = null;
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        checkHasKeyBean = new CheckHasKeyBean();
        String checkHasKey = getKeyWordsNoPinyin(input, searchKey);

        if (!TextUtils.isEmpty(checkHasKey)) {
            checkHasKeyBean.setKey(checkHasKey);
            checkHasKeyBean.setHadKey(true);
        }
        return checkHasKeyBean;
    }

    /**
     * 用已有的全拼和首字母判断输入中是否含关键词
     *
     * @param input
     * @param inputPinyin
     * @param shortPinyin
     * @param searchKey
     * @return
     */
    public static CheckHasKeyBean checkHasKeyLocal(String input, String inputPinyin, String shortPinyin, String searchKey) {
        // Works like checkHasKey but uses precomputed first letters and suffix-set pinyin instead
        // of converting the input. It tries a literal hit on the lowercased raw or filtered input
        // first (digit-only keys stop there), then a first-letter hit, then whole-syllable and
        // syllable-prefix matching on the full pinyin. A non-empty key is required, and it is
        // compared as given, not lowercased.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        String tempInput = StringFilter(input);

        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }
        String tempKey = null;
        if (TextUtils.isDigitsOnly(searchKey)) {
            if (lettersToLowerCase(input).contains(searchKey)) {
                tempKey = searchKey;
            }
        } else {
            // Both the raw and the filtered form are tried, so a key typed without the spaces or
            // quotes in the text still matches literally.
            if (lettersToLowerCase(input).contains(searchKey) || lettersToLowerCase(tempInput).contains(searchKey)) {
                tempKey = searchKey;
                if (searchKey.matches("^[a-zA-Z]*")) {
                    checkHasKeyBean.setLetter(true);
                }
            } else {
                temWord = searchKey;
                //兼容不检查多音字u
                temWord = replaceU(temWord);
                // The offset in shortPinyin is applied to the filtered input, which assumes one
                // first letter per remaining character. Example: filtered "北京大学" with shortPinyin
                // "bjdx" and key "jd" gives "京大".
                if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(temWord)) {
                    int startIndex = shortPinyin.indexOf(temWord);
                    if (startIndex > -1) {
                        int len = temWord.length();
                        tempKey = tempInput.substring(startIndex, startIndex + len);
                    }
                } else {
                    //首字母都不存在，再用全拼
                    if (TextUtils.isEmpty(inputPinyin)) {
                        checkHasKeyBean.setLetter(false);
                        checkHasKeyBean.setKey("");
                        checkHasKeyBean.setHadKey(false);
                        return checkHasKeyBean;
                    }

                    // inputPinyin is expected in the getPinyinSubSets layout; dropping the leading
                    // '*' keeps the split from producing an empty first piece, and the last piece
                    // is the spaced full pinyin.
                    if(inputPinyin.startsWith("*")){
                        inputPinyin = inputPinyin.substring(1,inputPinyin.length());
                    }

                    String strInputPinyinCell[] = inputPinyin.split("\\*");
                    int strInputPinyinCellLength = strInputPinyinCell.length;
                    if (strInputPinyinCellLength <= 0) {
                        checkHasKeyBean.setLetter(false);
                        checkHasKeyBean.setKey("");
                        checkHasKeyBean.setHadKey(false);
                        return checkHasKeyBean;
                    } else {
                        inputPinyin = strInputPinyinCell[strInputPinyinCellLength - 1];
                    }

                    // Each whitespace-separated syllable is taken to belong to the character at
                    // the same index of the filtered input.
                    strInputPinyinCell = inputPinyin.split("\\s+");
                    strInputPinyinCellLength = strInputPinyinCell.length;
                    boolean isMatch = false;
                    StringBuilder tempBuilder = new StringBuilder();
                    //先从拼音全拼中找到关键字
                    for (int i = 0; i < strInputPinyinCellLength; i++) {
                        if (TextUtils.equals(strInputPinyinCell[i], temWord)) {
                            tempBuilder.append(tempInput.substring(i, i + 1));
                            isMatch = true;
                            break;
                        }
                    }

                    //整字全拼找不到时，再按拼音前缀逐字匹配
                    if (!isMatch) {
                        // Same prefix walk as checkHasKey. Example with syllables bei jing da xue:
                        // key "jingd" yields "京大". Key "jingx" collects 京, but da then fits
                        // neither rule and stops the walk without a match.
                        char[] chars = tempInput.toCharArray();
                        int charsLength = chars.length;
                        char onechar = 0;
                        for (int i = 0; i < strInputPinyinCellLength; i++) {
                            // Reset for each syllable, so a syllable past the end of the text
                            // appends char 0.
                            onechar = 0;
                            if (i < charsLength) {
                                onechar = chars[i];
                            }

                            String strInputPinyinCell2 = strInputPinyinCell[i];
                            if (!TextUtils.isEmpty(temWord) && strInputPinyinCell2.startsWith(temWord)) {
                                tempBuilder.append(onechar);
                                isMatch = true;
                                break;
                            } else if (!TextUtils.isEmpty(strInputPinyinCell2) && temWord.startsWith(strInputPinyinCell2)) {
                                tempBuilder.append(onechar);
                                temWord = temWord.substring(strInputPinyinCell2.length(), temWord.length());
                                isMatch = temWord.isEmpty();
                            } else if (tempBuilder.length() > 0) {
                                break;
                            }
                        }
                    }

                    // Characters collected by a walk that ran out before the keyword ended are
                    // discarded, because isMatch stayed false.
                    if (isMatch) {
                        tempKey = tempBuilder.toString();
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(tempKey)) {
            checkHasKeyBean.setHadKey(true);
            checkHasKeyBean.setKey(tempKey);
        } else {
            checkHasKeyBean.setHadKey(false);
        }

        return checkHasKeyBean;
    }

}
