/*
 * Pairs a list of group chats with a version string; unlike the member list wrapper it is not
 * Serializable, and both fields start as null.
 */
package com.calsatec.chat.bean;

import java.util.List;

public class TNPGroupChatList {

    private List<TNPGroupChat> groupChatList;
    private String version;

    public List<TNPGroupChat> getGroupChatList() {
        return groupChatList;
    }

    public void setGroupChatList(List<TNPGroupChat> groupChatList) {
        this.groupChatList = groupChatList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
