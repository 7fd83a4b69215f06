/*
 * Read-only wrapper that returns its list of ForumAnnouncementBean, or null if the list was never
 * filled.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGroupAnnouncementOutput implements Serializable {
    private List<ForumAnnouncementBean> list;

    public List<ForumAnnouncementBean> getList() {
        return list;
    }
}
