/*
 * Mutable card record: each field has a setter and is null until set, and all but domainCardId can
 * be read back. It is Serializable and holds no logic of its own.
 */
package com.syvero.search.bean;

import java.io.Serializable;

/**
 * A card file of the card module: its id, owner domain, title (and its pinyin) and avatar.
 */
public class TCardFile implements Serializable {

    private String cardId;
    private String userDomain;
    private String title;
    /**
     * Kept alongside title as a separate value; the bean does not derive it from the title.
     */
    private String titlePinyin;
    private String avatar;
    private String domainCardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDomainCardId(String domainCardId) {
        this.domainCardId = domainCardId;
    }
}
