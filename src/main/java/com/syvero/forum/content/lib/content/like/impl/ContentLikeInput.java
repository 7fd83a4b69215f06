/*
 * Value holder that the presenter passes to the model. For like and unlike it carries a feed id
 * and a post id, and for list requests it also carries the start id, end id and page size. Extra
 * parameters are attached separately through a setter.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeListInput;

import java.util.Map;

/**
 * 文章点赞请求参数
 */
public class ContentLikeInput implements IContentLikeListInput {
    private String mFeedId;
    private String mRssId;
    private String mStartId;
    private String mEndId;
    private String mLine;
    /**
     * Neither constructor sets this; it is null until setExtraInputParams is called.
     */
    private Map<String, Object> extraInputParams;

    /**
     * Used for like and unlike, so the three paging fields stay null.
     */
    public ContentLikeInput(String mFeedId, String mRssId) {
        this(mFeedId, mRssId, null, null, null);
    }

    public ContentLikeInput(String mFeedId, String mRssId, String mStartId, String mEndId, String mLine) {
        this.mFeedId = mFeedId;
        this.mRssId = mRssId;
        this.mStartId = mStartId;
        this.mEndId = mEndId;
        this.mLine = mLine;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public String getRssId() {
        return mRssId;
    }

    @Override
    public String getStartId() {
        return mStartId;
    }

    @Override
    public String getEndId() {
        return mEndId;
    }

    @Override
    public String getLine() {
        return mLine;
    }

    /**
     * The post id and the rss id are the same stored value.
     */
    @Override
    public String getPostId() {
        return mRssId;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return extraInputParams;
    }

    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }
}
