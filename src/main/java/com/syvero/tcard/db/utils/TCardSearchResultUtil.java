/*
 * Filters a list of card summaries by a search key, checking each card's title and title pinyin
 * through SearchResultUtil. Matching cards are returned with those the helper flags as letter
 * matches placed first. The two search methods run the same steps and differ only in the list type
 * they accept. Keyword highlighting of a TextView is passed straight through to the shared helper.
 */
package com.syvero.tcard.db.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcardcommon.bean.CheckHasKeyBean;
import com.syvero.tcardcommon.utils.SearchResultUtil;

import java.util.ArrayList;
import java.util.List;

public class TCardSearchResultUtil {

    /**
     * 对名片夹进行搜索
     *
     * @param searchKey 搜索的关键字
     * @param mDataList 待搜索的名片
     * @return 匹配的名片，关键字或列表为空时返回 null
     */
    public static List<TCardSummary> backSearchResult(String searchKey, List<? extends TCardSummary> mDataList) {
        // Stays null when the key is empty or the list is null or empty. Callers must therefore
        // tell "no search" (null) apart from "no match" (empty list).
        List<TCardSummary> resultCardList = null;
        if (!TextUtils.isEmpty(searchKey) && mDataList != null && mDataList.size() > 0) {

            List<TCardSummary> searchContactListNormal = new ArrayList<>();
            List<TCardSummary> searchContactListBig = new ArrayList<>();

            // Special characters are stripped from the key once, before the loop, so every card is
            // compared against the same filtered string.
            String contentStr = SearchResultUtil.StringFilter(searchKey);//过滤掉特殊字符
            for (TCardSummary tCardSummary : mDataList) {
                // Each card is checked on its title and its title pinyin. A null result counts the
                // same as no match.
                CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(tCardSummary.getTitle(),
                        tCardSummary.getTitlePinYin(),
                        "",
                        contentStr);
                if (chkBean != null && chkBean.isHadKey()) {
                    // Letter-flagged matches go into a separate bucket so they can be put ahead of
                    // the rest, and each bucket keeps the input order. For example, input [A
                    // normal, B letter, C normal] gives [B, A, C].
                    if (chkBean.isLetter()) {
                        searchContactListBig.add(tCardSummary);

                    } else {
                        searchContactListNormal.add(tCardSummary);
                    }
                }
            }

            // Once the key and list pass the checks, the result is a list, even if it is empty.
            resultCardList = new ArrayList<>();
            // 先将字母开头的名片 放在 搜索列表的最前面
            resultCardList.addAll(searchContactListBig);
            resultCardList.addAll(searchContactListNormal);
        }
        return resultCardList;
    }

    /**
     * 搜索结果
     *
     * @param searchKey 搜索的关键字
     * @param dataList  待搜索的名片
     * @return 匹配的名片，关键字或列表为空时返回 null
     */
    public static List<TCardSummary> searchResult(String searchKey, List<TCardSummary> dataList) {
        List<TCardSummary> resultCardList = null;
        if (!TextUtils.isEmpty(searchKey) && dataList != null && dataList.size() > 0) {
            List<TCardSummary> searchContactListNormal = new ArrayList<>();
            List<TCardSummary> searchContactListBig = new ArrayList<>();

            String contentStr = SearchResultUtil.StringFilter(searchKey);//过滤掉特殊字符
            for (TCardSummary tCardSummary : dataList) {
                CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(tCardSummary.getTitle(),
                        tCardSummary.getTitlePinYin(),
                        "",
                        contentStr);
                // The same null check and letter/normal split as backSearchResult apply, so both
                // methods order results identically.
                if (chkBean != null && chkBean.isHadKey()) {
                    if (chkBean.isLetter()) {
                        searchContactListBig.add(tCardSummary);

                    } else {
                        searchContactListNormal.add(tCardSummary);
                    }
                }
            }
            resultCardList = new ArrayList<>();
            // 先将字母开头的名片 放在 搜索列表的最前面
            resultCardList.addAll(searchContactListBig);
            resultCardList.addAll(searchContactListNormal);
        }
        return resultCardList;
    }

    /**
     * 高亮显示 name 包含的关键字（ 同时判断是否属于姓名拼音首字母搜索 ）
     *
     * @param srcTv      需要高亮的文本框
     * @param name       完整的内容
     * @param searchKey  搜索的关键字
     * @param defaultStr 默认值
     * @param cutLength  截断的文字长度
     * @return 返回真为匹配到包含关键字并高亮了，否则没有
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView srcTv, String name,
                                                       String searchKey, String defaultStr,
                                                       int cutLength) {

        // This is pure delegation: the boolean result and the truncation to cutLength both come
        // from SearchResultUtil.
        return SearchResultUtil.hightLightKeyWordsWithPinyin(srcTv, name, searchKey, defaultStr, cutLength);
    }
}
