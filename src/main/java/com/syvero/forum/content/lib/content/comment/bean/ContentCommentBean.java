/*
 * Mutable comment record that is used both as an item of a server comment list and as an
 * add-comment input, because it implements IContentCommentAddInput. It holds the text, the
 * creation time, ids, pictures, the author and the replied-to author, remark names and extra
 * parameters. The copy constructor takes only some values from another input; every other field
 * stays null until its setter is called.
 */
package com.syvero.forum.content.lib.content.comment.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;

import java.util.List;
import java.util.Map;

/**
 * 评论bean
 *
 */

public class ContentCommentBean implements IContentCommentAddInput {

    private String content;

    private String createTime;

    private String commentId;

    private String feedId;

    private List<ImageItem> pictureList;

    private String rssId;

    private String contentId;

    private String toCommentId;

    private String toFeedId;

    private AuthorBean author;

    private AuthorBean toAuthor;

    private Map<String, Object> extraInputParams;

    private String remarkName;//被评论人备注名

    private String toRemarkName;//被回复人备注名

    public ContentCommentBean() {}

    /**
     * Copies content, feed id, pictures, rss id, reply-to comment id and reply-to feed id.
     * contentId, author, toAuthor and extraInputParams are not copied and stay null.
     */
    public ContentCommentBean(IContentCommentAddInput commentInput){
        // With a null input every field stays null, the same as with the no-arg constructor.
        if (commentInput != null){
            setContent(commentInput.getContent());
            // The feed id comes from the input author's identity id. A non-null input with a null
            // author therefore throws NullPointerException here.
            setFeedId(commentInput.getAuthor().getIdentityId());
            setPictureList(commentInput.getPictureList());
            setRssId(commentInput.getRssId());
            setToCommentId(commentInput.getToCommentId());
            setToFeedId(commentInput.getToFeedId());
        }
    }


    @Override
    public String getContent() {
        return content;
    }

    /**
     * Reads the author instead of the feedId field. An author whose identity id is "42" gives
     * "42", and no author gives an empty string.
     */
    public String getFeedId() {
        return this.author == null ? "" :  this.author.getIdentityId();
    }

    @Override
    public List<ImageItem> getPictureList() {
        return pictureList;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getToCommentId() {
        return toCommentId;
    }

    @Override
    public String getToFeedId() {
        return toFeedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    @Override
    public AuthorBean getToAuthor() {
        return toAuthor;
    }

    public void setToAuthor(AuthorBean toAuthor) {
        this.toAuthor = toAuthor;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return extraInputParams;
    }

    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getToRemarkName() {
        return toRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        this.toRemarkName = toRemarkName;
    }
}
