/*
 * Read-only wrapper whose getter returns the stored list of MyForumLevelBean, or null if the list
 * is unset.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class MyForumLevelResponse implements Serializable {
    private List<MyForumLevelBean> levelsList;

    public List<MyForumLevelBean> getLevelsList() {
        return levelsList;
    }
}
