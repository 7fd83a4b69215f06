/*
 * Describes one forum entry as six strings; all have getters, and only isElite and forumName have
 * setters.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class FrumListInfos implements Serializable {
    private String forumId;
    private String isElite;
    private String isHot;
    private String identity;
    /**
     * readNum is a String, so adding to it needs Integer.parseInt, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String readNum;
    private String forumName;

    public String getForumId() {
        return forumId;
    }

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIdentity() {
        return identity;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }
}
