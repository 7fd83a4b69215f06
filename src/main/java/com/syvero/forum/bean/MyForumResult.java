/*
 * Read-only result that holds a list of MyForumBean and a version string; neither has a setter,
 * and the list is returned by reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class MyForumResult implements Serializable {
    private List<MyForumBean> myGroupList;
    private String version;

    public List<MyForumBean> getMyGroupList() {
        return myGroupList;
    }

    public String getVersion() {
        return version;
    }
}
