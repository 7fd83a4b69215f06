/*
 * Serializable data for creating a group: the creator's account id, the group name and the member
 * list, all null until set.
 */
package com.calsatec.chat.bean;

import java.io.Serializable;
import java.util.List;

public class ChatCreateGroupBean implements Serializable {
    private String createTmail;
    private String groupName;
    /**
     * The setter stores the given list and the getter returns that same object, so changes to it
     * by any holder show through both.
     */
    private List<ChatCreateGroupMemberBean> members;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateTmail() {
        return createTmail;
    }

    public void setCreateTmail(String createTmail) {
        this.createTmail = createTmail;
    }

    public List<ChatCreateGroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<ChatCreateGroupMemberBean> members) {
        this.members = members;
    }

}
