/*
 * Carries the fields TGroupPostHolder uses: the title and content are shown with the search key
 * highlighted, and forumId and contentId are passed to the router to open the post. Each is null
 * until set.
 */
package com.syvero.search.bean;

/**
 * A group post found by the network search: its group (forum), id, title and text.
 */
public class TGroupPostVo extends TSearchBaseVo {

    private String contentId;
    private String forumId;
    private String title;
    private String content;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
