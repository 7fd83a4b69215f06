/*
 * Filters reader collections by a search key, matching it against each title, full pinyin and
 * short pinyin through SearchResultUtil.checkHasKey2, and forwards highlight requests to
 * SearchResultUtil. Hits whose check bean reports isLetter come first and the other hits follow,
 * each group in input order.
 */
package com.syvero.tcreader.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.tcardcommon.bean.CheckHasKeyBean;
import com.syvero.tcardcommon.utils.SearchResultUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;

import java.util.ArrayList;
import java.util.List;

public class TcReaderSearchResultUtil {
    /**
     * Accepts a list of any TCReaderCollection subtype. It returns null, not an empty list, when
     * the key is empty or the list is null or empty, and an empty list when nothing matches. For
     * input [A letter hit, B other hit, C letter hit] it returns [A, C, B].
     */
    public static List<TCReaderCollection> backSearchResult(String key, List<? extends TCReaderCollection> mDataList) {
        List<TCReaderCollection> list = null;
        if (!TextUtils.isEmpty(key) && mDataList != null && mDataList.size() > 0) {
            List<TCReaderCollection> letterFirstList = new ArrayList<>();
            list = new ArrayList<>();
            // The key is normalized once by StringFilter before the loop, and every comparison
            // uses that filtered form.
            String searchKey = SearchResultUtil.StringFilter(key);
            for (int index = 0; index < mDataList.size(); index++) {
                TCReaderCollection collection = mDataList.get(index);
                CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(collection.getTitle(), collection.getTitlePinyin(), collection.getTitleShortPY(), searchKey);
                if (chkBean != null && chkBean.isHadKey()) {
                    if (chkBean.isLetter()) {
                        list.add(collection);
                    } else {
                        letterFirstList.add(collection);
                    }
                }
            }
            // The non-letter hits are appended only after the loop, which puts them behind every
            // letter hit.
            list.addAll(letterFirstList);
        }
        return list;
    }

    //过滤出搜索编辑框中的value值
    public static List<TCReaderCollection> searchResult(String key, List<TCReaderCollection> mDataList) {
        List<TCReaderCollection> list = null;
        if (!TextUtils.isEmpty(key) && mDataList != null && mDataList.size() > 0) {
            List<TCReaderCollection> letterFirstList = new ArrayList<>();
            list = new ArrayList<>();
            String searchKey = SearchResultUtil.StringFilter(key);
            for (TCReaderCollection collection : mDataList) {
                CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(
                        collection.getTitle(),
                        collection.getTitlePinyin(),
                        collection.getTitleShortPY(),
                        searchKey);
                if (chkBean != null && chkBean.isHadKey()) {
                    if (chkBean.isLetter()) {
                        list.add(collection);
                    } else {
                        letterFirstList.add(collection);
                    }
                }
            }
            list.addAll(letterFirstList);
        }
        return list;
    }
    /**
     * 高亮显示
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView textView,  String source, String key, String comparedSource, int cutLength) {
        boolean isHit = SearchResultUtil.hightLightKeyWordsWithPinyin(textView,source,key,comparedSource,cutLength);
        return isHit;
    }
}
