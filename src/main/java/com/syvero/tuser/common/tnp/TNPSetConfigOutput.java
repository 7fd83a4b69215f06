/*
 * Holds a group's id, name and title with its list of TNPSetConfigItemOutput entries, kept through
 * getters and setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * A configured group of settings entries.
 */
public class TNPSetConfigOutput implements Serializable {
    private String groupId;
    private String name;
    private String title;
    /**
     * null when no list was set, as opposed to an empty group. The bean serializes only if the
     * list given is serializable.
     */
    private List<TNPSetConfigItemOutput> entryList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TNPSetConfigItemOutput> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<TNPSetConfigItemOutput> entryList) {
        this.entryList = entryList;
    }
}
