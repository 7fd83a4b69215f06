package com.syvero.db.utils;

import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchTmailInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTSSearchUtils {
    /**
     * 过滤 同个tmail 包含Tmail Friend 和Tmail Contact
     * @param tmail 为空时不按 argId 过滤
     * @param relationList 待过滤的列表
     * @return 去重后的列表，输入为空时返回 null
     */
    public static List<FullTextSearchTmailInfoBean> filterTmailContact(String tmail, List<FullTextSearchTmailInfoBean> relationList) {
        if (relationList != null && relationList.size() != 0) {
            Map<String, FullTextSearchTmailInfoBean> distResult = new HashMap<>();
            int totalSize = relationList.size();
            String combineArgTmail = null;
            for (int index = 0; index < totalSize; index++) {
                FullTextSearchTmailInfoBean bean = relationList.get(index);
                if (bean != null) {
                    // The key is argId and tmail joined with no separator. Null parts become
                    // "null" in the key.
                    combineArgTmail = bean.getArgId() + bean.getTmail();
                    // When tmail is given, beans whose argId differs are dropped.
                    if (!TextUtils.isEmpty(tmail) && !TextUtils.equals(tmail, bean.getArgId())) {
                       continue;
                    }

                    if (distResult.containsKey(combineArgTmail)) {
                        // 重复时以 type 12 的记录为准
                        if (bean.getType() == 12) {
                            distResult.put(combineArgTmail, bean);
                        }
                    } else {
                        distResult.put(combineArgTmail, bean);
                    }
                }
            }
            // HashMap values come back in no fixed order, so the input order is lost.
            return new ArrayList<>(distResult.values());
        }
        return null;

    }

    /**
     * 按 argId 去重，优先 type 4，其次 type 较大的记录
     * @param relationList 待过滤的列表
     * @return 去重后的列表，输入为空时返回 null
     */
    public static List<FullTextSearchTmailInfoBean> filterTmailGroup(List<FullTextSearchTmailInfoBean> relationList) {
        if (relationList != null && relationList.size() != 0) {
            Map<String, FullTextSearchTmailInfoBean> distResult = new HashMap<>();
            int totalSize = relationList.size();
            FullTextSearchTmailInfoBean bean = null;
            FullTextSearchTmailInfoBean prevBean = null;
            String tmail = null;
            for (int index = 0; index < totalSize; index++) {
                bean = relationList.get(index);
                if (bean != null) {
                    tmail = bean.getArgId();
                    if (distResult.containsKey(tmail)) {
                        prevBean = distResult.get(tmail);
                        // A type 4 bean always wins, even over an earlier type 4. Otherwise only a
                        // strictly larger type replaces a bean that is not type 4, so ties keep the
                        // first bean.
                        if ((bean.getType() == 4) || (prevBean.getType() != 4 && bean.getType() > prevBean.getType())) {
                            distResult.put(tmail, bean);
                        }
                    } else {
                        distResult.put(tmail, bean);
                    }
                }
            }
            // Output order follows the HashMap, not the input list.
            return new ArrayList<>(distResult.values());
        }
        return null;
    }
}
