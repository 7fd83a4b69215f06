/*
 * Serializable page of ToonTrends items under groupContentList, with an int hasMore flag; both
 * fields have getters only.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class MyTopicBeanOutput implements Serializable {
    private int hasMore;
    private List<ToonTrends> groupContentList;

    public int getHasMore() {
        return hasMore;
    }

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }
}
