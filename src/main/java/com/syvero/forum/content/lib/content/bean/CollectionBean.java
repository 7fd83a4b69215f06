/*
 * Wraps a list of rss-id/collect-id pairs; getBeanList and setBeanList read and write the rssIds
 * field, which is null until set.
 */
package com.syvero.forum.content.lib.content.bean;

import java.util.List;

/**
 * 收藏查询
 */

public class CollectionBean {
    //收藏id集合
    private List<CollectionRssIdBean> rssIds;

    public List<CollectionRssIdBean> getBeanList() {
        return rssIds;
    }

    public void setBeanList(List<CollectionRssIdBean> beanList) {
        this.rssIds = beanList;
    }
}
