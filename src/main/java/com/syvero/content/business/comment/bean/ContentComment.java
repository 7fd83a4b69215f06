/*
 * Serializable data holder for one comment, filled through setters and read through the comment
 * interfaces. Its list-item type is fixed at TYPE_COMMENT and does not depend on the separate type
 * field set by setType. The creation time is stored as a raw long and is turned into display text
 * by DateUtil.getTimeCircle only when getCreateTimeText is called.
 */
package com.syvero.content.business.comment.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.util.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes the author, reply target and picture list, so it succeeds only if the
 * objects held in those fields are serializable.
 */
public class ContentComment implements IContentCommentItem, IContentComment, Serializable {
    /** 作者 */
    protected AuthorBean author;

    private String commentId;

    protected AuthorBean toAuthor;

    /**
     * Raw timestamp, 0 until set. The same number is also exposed unformatted through
     * getCreateTime.
     */
    private long createTime;

    private String content;
    /**
     * [评论的图片]
     */
    protected List<ImageBean> pictureList;

    protected String id;

    private String contentId;
    private String rssId;
    private String toIdentityId;
    /**
     * [类型]
     */
    private int type;

    /**
     * @return 类型
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * @return 被评论的identityId
     */
    @Override
    public String getToIdentityId() {
        return toIdentityId;
    }

    @Override
    public int getItemType() {
        // Does not read the type field, so setType never changes how a list renders this object.
        return IContentCommentItem.TYPE_COMMENT;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public String getCreateTimeText() {
        // Computed on every call from createTime; no formatted text is stored.
        return DateUtil.getTimeCircle(createTime);
    }

    @Override
    public String getContent() {
        return content;
    }

    /** 评论的图片 */
    @Override
    public List<ImageBean> getPictureList() {
        // Returns the stored list reference itself, which is null if setPictureList was never
        // called.
        return pictureList;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public  String getRssId(){
        return rssId;
    }

    /**
     * @return 被评论的作者
     */
    @Override
    public AuthorBean getToAuthor() {
        return toAuthor;
    }

    public void setToAuthor(AuthorBean toAuthor) {
        this.toAuthor = toAuthor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictureList(List<ImageBean> pictureList) {
        this.pictureList = pictureList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setToIdentityId(String toIdentityId) {
        this.toIdentityId = toIdentityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
