/*
 * A notice message record that mixes int and String fields with plain getters and setters, plus a
 * nested ContentTmpBean reference. The int fields default to 0, and the Strings and contentTmp
 * default to null until set. No field is checked or converted, so codes such as actionType or
 * contentType keep whatever numbers they are given.
 */
package com.syvero.transportation.bean;

public class NoticeMessageBean {

    private int actionType;
    private String bizNo;
    /**
     * bubbleFlag, headFlag and showFlag are Strings rather than booleans, while finishFlag is an
     * int, so callers test each one in its own type.
     */
    private String bubbleFlag;
    private String catalog;
    private int catalogId;
    private String content;
    private ContentTmpBean contentTmp;
    private int contentType;
    /**
     * expireTime is an int, so it holds at most 2147483647. Its unit is not fixed by this class.
     */
    private int expireTime;
    private int finishFlag;
    private String headFlag;
    private String showFlag;
    private String subCatalog;
    private String summary;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getBubbleFlag() {
        return bubbleFlag;
    }

    public void setBubbleFlag(String bubbleFlag) {
        this.bubbleFlag = bubbleFlag;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ContentTmpBean getContentTmp() {
        return contentTmp;
    }

    public void setContentTmp(ContentTmpBean contentTmp) {
        this.contentTmp = contentTmp;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(String headFlag) {
        this.headFlag = headFlag;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Declares no fields, so an instance carries no data of its own; contentTmp is either null or
     * points to one of these empty objects.
     */
    public static class ContentTmpBean {
    }
}
