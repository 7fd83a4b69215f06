/*
 * Wraps a list of ToonTrends; the getter returns the stored list itself.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class GroupContentListOutput implements Serializable {
    private List<ToonTrends> groupContentList;

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }
}
