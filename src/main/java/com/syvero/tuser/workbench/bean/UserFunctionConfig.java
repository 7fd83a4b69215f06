/*
 * A group bean: groupId, name and title label the group, and entryList holds its
 * UserFunctionConfigItem entries, all null until set.
 */
package com.syvero.tuser.workbench.bean;

import java.util.List;

/**
 * A configured group of entries of the me tab.
 */
public class UserFunctionConfig {
    private String groupId;
    private String name;
    private String title;
    /**
     * Null until set and stored as given, not copied, so callers should check for null before
     * iterating.
     */
    private List<UserFunctionConfigItem> entryList;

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

    public List<UserFunctionConfigItem> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<UserFunctionConfigItem> entryList) {
        this.entryList = entryList;
    }
}
