/*
 * Serializable base class holding a message's routing, ordering, status, content, session and
 * catalog data, with plain getters and setters that do no validation. The routing and status
 * fields are package-private, so same-package subclasses such as CTNMessage copy them directly.
 * Content, senderName, contentType, sessionId and the catalog ids are protected. Content,
 * contentType and senderName have only getters here; their setters live in subclasses.
 */
package com.calsatec.sdk.message;

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {

    /**
     * Kept apart from contentType; nothing in this class links the two values.
     */
    int type;

    String msgId;

    String from;

    String to;

    long seqId;

    long timestamp;

    long expireTime;

    int  status; // 消息状态如：已读 已送达

    int priority;

    boolean isResend;

    boolean isUp2app;

    /**
     * Stored as an int rather than a boolean, and isMyMsg returns it unchanged.
     */
    int isMyself; // 是否来自于自己的消息

    /**
     *      表示image/text,等消息内容类型
     */
    protected int contentType;

    protected String content;

    protected String senderName;

    /**
     * 会话id
     */
    protected String sessionId;

    /**
     * 一级菜单类型
     */
    protected int catalogId;

    protected int subCatalogId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getSeqId() {
        return seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isResend() {
        return isResend;
    }

    public boolean isUp2app() {
        return isUp2app;
    }

    /**
     * The field keeps its is- prefix, but this setter and the getter above do not.
     */
    public void setUp2app(boolean up2app) {
        isUp2app = up2app;
    }

    /**
     * Returns the raw int flag despite the is- prefix, so callers receive a number, not a boolean.
     */
    public int isMyMsg() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSubCatalogId(int mSubCatalogId) {
        this.subCatalogId = mSubCatalogId;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }
}
