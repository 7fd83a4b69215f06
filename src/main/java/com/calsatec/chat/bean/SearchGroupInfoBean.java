/*
 * One search row for a group: name, avatar, groupTmail, an int type, remark, title, memberTmail,
 * remarkPinyin and pinyin, all with plain accessors. ChatTotalGroupContract.View.showSearchData
 * receives a list of these together with the search text.
 */
package com.calsatec.chat.bean;

public class SearchGroupInfoBean {
    private String groupName;
    private String groupAvatar;
    private String groupTmail;
    private int type;
    private String remark;
    private String title;
    private String memberTmail;
    /**
     * Set separately from remark, and the bean never derives it, so changing remark leaves this
     * value as it was.
     */
    private String remarkPinyin;
    /**
     * Likewise set separately from groupName; nothing keeps the two in step.
     */
    private String pinyin;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemberTmail() {
        return memberTmail;
    }

    public void setMemberTmail(String memberTmail) {
        this.memberTmail = memberTmail;
    }

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
