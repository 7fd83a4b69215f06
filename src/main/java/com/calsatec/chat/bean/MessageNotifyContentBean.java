/*
 * Body of a notify message: a summary, text, an int catalogId, a list of feed id strings, an array
 * of MessageNotifyAttributeBean pieces and a buildNotify flag. The accessors store and return the
 * same list and array instances, so changes made through a getter's result show in the bean.
 * Fields that are never set read null, 0 or false.
 */
package com.calsatec.chat.bean;

import java.util.List;

public class MessageNotifyContentBean {
    private String summary;
    private String text;
    private int catalogId;
    private List<String> showFeedIdList;
    /**
     * Unlike showFeedIdList, this is a fixed-length array, so adding a piece means setting a new
     * array.
     */
    private MessageNotifyAttributeBean[] attributedText;
    private boolean buildNotify;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public List<String> getShowFeedIdList() {
        return showFeedIdList;
    }

    public void setShowFeedIdList(List<String> showFeedIdList) {
        this.showFeedIdList = showFeedIdList;
    }

    public MessageNotifyAttributeBean[] getAttributedText() {
        return attributedText;
    }

    public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
        this.attributedText = attributedText;
    }

    public boolean isBuildNotify() {
        return buildNotify;
    }

    public void setBuildNotify(boolean buildNotify) {
        this.buildNotify = buildNotify;
    }
}
