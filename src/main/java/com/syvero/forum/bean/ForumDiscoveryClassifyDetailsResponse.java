/*
 * A response wrapping one list of MyForumBean entries, which is null until filled.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class ForumDiscoveryClassifyDetailsResponse implements Serializable {
    private List<MyForumBean> groupList;

    public List<MyForumBean> getGroupList() {
        return groupList;
    }
}
