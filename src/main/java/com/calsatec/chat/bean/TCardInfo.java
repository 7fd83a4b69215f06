/*
 * Card record with a long cardId, strings for avatar, title, tmail and vcardUrl, and an int
 * defaultCardFlag, all with plain accessors. An unset cardId reads 0 and unset strings read null.
 */
package com.calsatec.chat.bean;

public class TCardInfo {
    private long cardId;
    private String avatar;
    private String title;
    private String tmail;
    /**
     * Kept as a raw int; nothing here limits it to particular values.
     */
    private int defaultCardFlag;
    private String vcardUrl;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public int getDefaultCardFlag() {
        return defaultCardFlag;
    }

    public void setDefaultCardFlag(int defaultCardFlag) {
        this.defaultCardFlag = defaultCardFlag;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }
}
