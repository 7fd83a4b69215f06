/*
 * Plain data holder for one group in search results: each field is filled through its setter and
 * read back unchanged through its getter, with no checks and Java's defaults until set.
 */
package com.syvero.search.bean;

/**
 * A group found by the network search or listed as a hot group.
 */
public class TGroupVo extends TSearchBaseVo {

    private String id;
    private String title;
    private String avatarId;
    /**
     * A long, so it reads as 0 when it was never set.
     */
    private long member_count;
    private String tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public long getMember_count() {
        return member_count;
    }

    public void setMember_count(long member_count) {
        this.member_count = member_count;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
