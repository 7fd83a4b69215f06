/*
 * Bundles the material of one report as Serializable fields: a list of chat lines, a list of
 * picture strings, and the feed id, group id and group type as strings, all null until set.
 */
package com.syvero.content.business.report;

import java.util.List;

/**
 * What a report carries from a chat or group: the chat lines, the pictures, and the feed and group they come from.
 */
public class ReportBean implements java.io.Serializable {

    private List<String> words;
    private List<String> pics;
    private String feedId;
    private String groupId;
    private String groupType;

    public List<String> getWords() {
        return words;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through.
     */
    public void setWords(List<String> words) {
        this.words = words;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Also kept by reference; for the bean to serialize, the list's own class must be Serializable
     * too.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
