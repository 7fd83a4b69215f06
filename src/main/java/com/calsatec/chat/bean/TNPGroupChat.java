/*
 * Serializable, routable record of one group chat: creator and group account ids, name, head
 * image, topic, member counts, status flags, the viewer's own member id, pinyin fields and a
 * version. A new instance starts with status 1 and disturbStatus 0; the counts and version start
 * at 0 and the strings at null.
 */
package com.calsatec.chat.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 群聊信息
 */
public class TNPGroupChat implements Serializable, IRouter {
    private String creatorTmail;
    private String groupTmail;
    /**
     * Backs both the groupChatName and groupName accessor pairs, so setting either changes what
     * both getters return.
     */
    private String groupChatName;
    private String groupChatHeadImage;
    private String topic;
    /**
     * No check keeps currNum at or below maxNum; both are stored as given.
     */
    private int currNum;
    private int maxNum;
    private int status = 1;          //群聊状态. 0:解散. 1:正常状态
    private int disturbStatus = 0;   //群聊免打扰 0：-默认值，接收消息不提醒   1：接收消息提醒
    private String myMemberTmail; //我在群里的成员ID
    private String titlePinyin; //群标题拼音
    private String pinyinHeader;
    /**
     * Kept as a long here, while the list wrappers in this package hold their version as a String.
     */
    private long version;

    public String getCreatorTmail() {
        return creatorTmail;
    }

    public void setCreatorTmail(String creatorTmail) {
        this.creatorTmail = creatorTmail;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Same field as getGroupChatName.
     */
    public String getGroupName() {
        return groupChatName;
    }

    /**
     * Writes the same field as setGroupChatName.
     */
    public void setGroupName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public int getCurrNum() {
        return currNum;
    }

    public void setCurrNum(int currNum) {
        this.currNum = currNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getMyMemberTmail() {
        return myMemberTmail;
    }

    public void setMyMemberTmail(String myMemberTmail) {
        this.myMemberTmail = myMemberTmail;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getPinyinHeader() {
        return pinyinHeader;
    }

    public void setPinyinHeader(String pinyinHeader) {
        this.pinyinHeader = pinyinHeader;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
