/*
 * Holds one page of list response: the content items plus author beans in a map keyed by string.
 * Both fields stay null until set.
 */
package com.syvero.content.business.list.bean;

import com.syvero.content.business.bean.AuthorBean;

import java.util.List;
import java.util.Map;

public class ContentListBean {
    /**
     * Null unless setTcardList was called, so readers must check before use.
     */
    private Map<String, AuthorBean> tcardList;
    private List<ContentListItemBean> contentList;

    public Map<String, AuthorBean> getTcardList() {
        return tcardList;
    }

    public void setTcardList(Map<String, AuthorBean> tcardList) {
        this.tcardList = tcardList;
    }

    public List<ContentListItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListItemBean> contentList) {
        this.contentList = contentList;
    }
}
