/*
 * Carries a host id's new comment count and a tag naming the screen that sent it, so that screen
 * can recognise its own event.
 */
package com.syvero.content.business.event;

/**
 * The comment count of a content (or a comment's replies) changed; tag names the screen it came
 * from.
 */
public class CommentCountEvent {

    /**
     * The content, or the comment whose replies are counted.
     */
    public String hostId;
    public int commentCount;
    public String tag;

    public CommentCountEvent(String hostId, int commentCount, String tag) {
        this.hostId = hostId;
        this.commentCount = commentCount;
        this.tag = tag;
    }
}
