/*
 * Forum metadata for a detail title: forum id and name, read count, elite flag and identity, all
 * as strings.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import android.text.TextUtils;

public class ContentDetailTitleGroupInfoBean {

    private String forumId;
    private String forumName;
    private String readNum;
    private String isElite;
    private String identity;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * True only for the exact string "1": a null flag gives false through TextUtils.equals, and so
     * do values such as "01" or "true".
     */
    public boolean isElite(){
        return TextUtils.equals("1",isElite);
    }
}
