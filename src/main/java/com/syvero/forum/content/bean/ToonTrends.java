/*
 * Extends Trends with forum post data: elite, hot and top flags, a detail page URL, a category, a
 * content id, a deletion flag and an AuthorBean. The author object is the only store for identity:
 * getIdentityId, getFrom and getFeedId all read it, and setIdentityId writes through it. Until
 * setAuthorBean supplies an author, these reads return null and writes are dropped. The post body
 * arrives either as an object or as JSON text in infos, and getInfosObject parses the text lazily
 * and keeps the result. Two in-memory flags record whether a share or like request is in flight;
 * callers set and clear them.
 */
package com.syvero.forum.content.bean;

import android.text.TextUtils;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.bean.Trends;
import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;

public class ToonTrends extends Trends implements Serializable {

    //是否被标识为精华内容，及standard中字段elite=1。1代表是
    private String isElite;
    //是否被标识为热门内容，及standard中字段hot=1。1代表是
    private String isHot;

    //帖子详情页地址
    private String toonProtocolUrl;

    public String getIdentityId() {
        return author != null ? author.getIdentityId() : null;
    }

    /**
     * Overrides the base value with the author's identity id. A from value passed through the copy
     * constructor is therefore not what this returns.
     */
    @Override
    public String getFrom() {
        return getIdentityId();
    }

    /**
     * Silently does nothing when no author is set, so call setAuthorBean first.
     */
    public void setIdentityId(String identityId) {
        if(author != null) {
            author.setIdentityId(identityId);
        }
    }

    @Deprecated
    public String getFeedId() {
        return getIdentityId();
    }

    //帖子体详情，如果是转发帖，A转发B，则此对象为B的相关数据信息
    private FrumListInfos infosObject;
    //帖子体详情json串，如果是转发帖，A转发B，则此对象为B的相关数据信息
    private String infos;

    //精华帖子
    public static final String ELITE_TRUE = "1";
    //热门帖子
    public static final String HOT_TRUE = "1";

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    /**
     * Null is ignored, so this setter cannot clear a stored object. Once an object is set,
     * getInfosObject returns it even if infos holds different JSON.
     */
    public void setInfosObject(FrumListInfos infosObject) {
        if (infosObject != null) {
            this.infosObject = infosObject;
        }
    }

    public ToonTrends() {

    }

    /**
     * 复制父类信息
     *
     * @param trends
     */
    public ToonTrends(Trends trends) {
        // Copies only the base Trends values listed. Author, infos, flags, category and top status
        // are not copied, even when the argument is itself a ToonTrends. A null argument throws
        // NullPointerException.
        super(trends.getTrendsId(), trends.getChannelId(), trends.getRssId(), trends.getFrom(), trends.getTo(), trends
                .getShowType(), trends.getSrcType(), trends.getCreateTime(), trends.getCommentCount(), trends
                .getLikeCount(), trends.getLikeStatus(), trends.getLastUpdateTime(), trends.getCommentContent(), trends
                .getRssContent(), trends.getRssStatus(), trends.getLinkUrl(), trends.getShareCount(), trends.getAppId
                (), trends.getAuthorId(), trends.getLocation(), trends.getPermissionType(), trends.getReadReceiptCount
                (), trends.getReadReceiptStatus(), trends.getReserved1(), trends.getReserved2(), trends
                .getContentTitle());
    }

    public String getInfos() {

        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    /**
     * With infos empty, returns infosObject as it is, null or not. Otherwise parses infos once and
     * caches the result. Example: setInfos(A), then get parses A; a later setInfos(B) still
     * returns the cached A, because the object is no longer null.
     */
    public FrumListInfos getInfosObject() {
        if (TextUtils.isEmpty(infos) && infosObject == null) return infosObject;
        if (TextUtils.isEmpty(infos) && infosObject != null) return infosObject;
        if(infosObject == null) {
            infosObject = JsonConversionUtil.fromJson(infos, FrumListInfos.class);
        }
        return infosObject;
    }

    private String contentId;
    private String isDel;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    private String classifyName;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    private String classifyId;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public static final int ELEMENT_TOP_STATE_YES = 1;
    public static final int ELEMENT_TOP_STATE_NO = 0;

    private Integer topStatus;

    public Integer getTopStatus() {
        return topStatus;
    }

    /**
     * Null-checks before unboxing, so an unset status is false. Only the value 1 counts as top; 0
     * or any other number gives false.
     */
    public boolean isTop() {
        return topStatus != null && ELEMENT_TOP_STATE_YES == topStatus;
    }

    public void setTopStatus(Integer topStatus) {
        this.topStatus = topStatus;
    }

    // 用于操作控制
    private boolean shareRequesting;
    /**
     * Transient UI state, not derived from server data. Both flags start false and change only
     * through their setters.
     */
    private boolean likeRequesting;

    public boolean onShareRequesting() {
        return shareRequesting;
    }

    public void setShareRequesting(boolean isShareRequesting) {
        shareRequesting = isShareRequesting;
    }

    public boolean onLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(boolean isLikeRequesting) {
        likeRequesting = isLikeRequesting;
    }

    private AuthorBean author;

    public AuthorBean getAuthorBean() {
        return author;
    }

    public void setAuthorBean(AuthorBean authorBean) {
        this.author = authorBean;
    }

}
