/*
 * Serializable holder for one conversation's background settings: the group and own account ids,
 * chat type, thumbnail and full image paths, and two flags for whether and how the background is
 * used.
 */
package com.calsatec.chat.bean;

import java.io.Serializable;

/**
 * 会话的背景图
 */

public class ChatBackgroundBean implements Serializable{
    /**
     * Nothing here checks that useStatus and useType stay within the 0 and 1 values noted below;
     * ints start at 0, so a new instance reads as not enabled and single use.
     */
    private String groupTmail;
    private String myTmail;
    private int chatType;//会话类型
    private String backGroundThumbPath;//背景图的缩略图
    private String backGroundPath;//背景图的原图
    private int useStatus;//启用状态  0 不启用  1启用
    private int useType;//启用类型    0 单张使用 （单聊中不需要，应该是统一使用）  1 统一使用

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getBackGroundThumbPath() {
        return backGroundThumbPath;
    }

    public void setBackGroundThumbPath(String backGroundThumbPath) {
        this.backGroundThumbPath = backGroundThumbPath;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }

    public void setBackGroundPath(String backGroundPath) {
        this.backGroundPath = backGroundPath;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
