/*
 * Carries the feed id, content id and a 0/1 status flag that the forum detail requests are built
 * from. The content id also serves as the rss id, and no trends id is ever given.
 */
package com.syvero.forum.content.detail;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;

public class ForumContentDetailInput implements IContentDetailInput {

    /** 取消置顶/取消精华 */
    public static final int VALUE_STATUS_DISABLE = 0;
    /** 置顶/精华 */
    public static final int VALUE_STATUS_ENABLE = 1;

    /**
     * 机构id
     */
    private String feedId;

    /**
     * 内容id
     */
    private String contentId;

    /**
     * 取消置顶/取消精华：VALUE_STATUS_DISABLE<br>
     * 置顶/精华：VALUE_STATUS_ENABLE
     */
    private Integer status;

    public ForumContentDetailInput() {}

    /**
     * The content id comes first and the feed id second, which is the reverse of the field order
     * above, so check the order of the arguments at each call.
     */
    public ForumContentDetailInput(String contentId, String feedId, Integer status) {
        this.feedId = feedId;
        this.status = status;
        this.contentId = contentId;
    }

    /**
     * Maps the flag onto the int codes: true becomes VALUE_STATUS_ENABLE (1) and false becomes
     * VALUE_STATUS_DISABLE (0).
     */
    public ForumContentDetailInput(String contentId, String feedId, boolean status) {
        this.feedId = feedId;
        this.status = status ? VALUE_STATUS_ENABLE : VALUE_STATUS_DISABLE;
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * The rss id is the content id. The model reads it through this getter to fill its contentId
     * parameter.
     */
    @Override
    public String getRssId() {
        return contentId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    /**
     * Always null, because this input never carries a trends id.
     */
    @Override
    public String getTrendsId() {
        return null;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
