/*
 * Read-only serializable wrapper that returns its stored list of GroupLinkBean, or null if the
 * list was never filled.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class GroupLinkListOutput implements Serializable {
    private List<GroupLinkBean> list;

    public List<GroupLinkBean> getList() {
        return list;
    }
}
