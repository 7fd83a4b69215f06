/*
 * Turns names into toneless lowercase pinyin with pinyin4j, filters AddressBookInfo lists by a
 * search key, and passes keyword highlighting on to the shared SearchResultUtil. The search
 * matches the key against each bean's name, first-spell pinyin and short pinyin, which are filled
 * in earlier from getPinyin's output.
 */
package com.syvero.tcontact.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontactcommon.bean.CheckHasKeyBean;
import com.syvero.tcontactcommon.utils.SearchResultUtil;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AddressBookSearchResultUtil {

    /**
     * Each character in U+4E00 to U+9FA5 becomes its first pinyin reading, with ü written as v.
     * Other characters are kept as they are. A space follows every character, so "李a" becomes "li
     * a ". Null returns null, and a string of only spaces returns "". If the format is rejected,
     * the text built so far is returned.
     */
    public static String getPinyin(String inputString){
        if (inputString == null) {
            return null;
        } else {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] input = inputString.trim().toCharArray();
            StringBuilder output = new StringBuilder("");
            try {
                for (char anInput : input) {
                    if (Character.toString(anInput).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] stringArray = PinyinHelper.toHanyuPinyinStringArray(anInput, format);
                        if (null != stringArray && stringArray.length > 0) {
                            output.append(stringArray[0]);
                        } else {
                            output.append(anInput);
                        }
                    } else {
                        output.append(anInput);
                    }
                    output.append(" ");
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(e.getMessage(), e.toString());
            }
            return output.toString();
        }
    }

    /**
     * Returns null, not an empty list, when the key is empty or the list is null or empty. Hits
     * that checkHasKey2 marks as letter matches come first, then the others, and each group keeps
     * its input order.
     */
    public static List<AddressBookInfo> backSearchResult(String key, List<? extends AddressBookInfo> dataList) {
        List<AddressBookInfo> list = null;
        if(!TextUtils.isEmpty(key) && dataList != null && dataList.size() > 0){
            List<AddressBookInfo> searchResult = new ArrayList<>();
            list = new ArrayList<>();
            // The key is filtered once here and the result is reused for every bean.
            String s = SearchResultUtil.StringFilter(key);
            for (int i = 0; i < dataList.size(); i++) {
                AddressBookInfo bean = dataList.get(i);
                CheckHasKeyBean chkb = SearchResultUtil.checkHasKey2(bean.getName(), bean.getSFPinYin(),
                        bean.getShortPY(), s);
                if(chkb != null && chkb.isHadKey()){
                    if(chkb.isLetter()){
                        list.add(bean);
                    }else{
                        searchResult.add(bean);
                    }
                }
            }
            list.addAll(searchResult);
        }
        return list;
    }

    public static boolean hightLightKeyWordsWithPinyin(TextView view, String input, String searchKey, String pre,int mcutLength) {
        boolean isHit = SearchResultUtil.hightLightKeyWordsWithPinyin(view, input, searchKey, pre, mcutLength);
        return isHit;
    }
}
