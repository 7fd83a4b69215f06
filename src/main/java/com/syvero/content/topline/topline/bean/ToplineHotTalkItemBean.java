/*
 * Serializable bean of four strings, all null until set, with plain getters and setters that check
 * nothing.
 */
package com.syvero.content.topline.topline.bean;

/**
 * A hot talk on the headline tab: its subject, name, picture and how many take part.
 */
public class ToplineHotTalkItemBean implements java.io.Serializable {

    private String subjectsId;
    private String topicName;
    /**
     * URL of the talk's picture, stored as given.
     */
    private String imageUrl;
    /**
     * Held as text, not a number; a caller needing arithmetic must parse it and handle non-numeric
     * or null values.
     */
    private String participationNumber;

    public String getSubjectsId() {
        return subjectsId;
    }

    public void setSubjectsId(String subjectsId) {
        this.subjectsId = subjectsId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParticipationNumber() {
        return participationNumber;
    }

    public void setParticipationNumber(String participationNumber) {
        this.participationNumber = participationNumber;
    }
}
