/*
 * Serializable wrapper pairing a list of group members with a version string; the setter stores
 * the given list as is, and both fields are null until set.
 */
package com.calsatec.chat.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGroupChatFeedMemberList implements Serializable {
    private List<TNPGroupChatMember> memberList;
    private String version;

    public List<TNPGroupChatMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TNPGroupChatMember> groupChatMemberList) {
        this.memberList = groupChatMemberList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
