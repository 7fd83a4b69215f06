/*
 * Serializable card summary held as eight strings, among them tmail, vcard, user domain, card id,
 * title, title pinyin, card type and avatar. Each sits behind a getter/setter pair with no
 * validation.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

public class TcardSummary implements Serializable {
    private String tmail;
    private String vcard;
    private String userDomain;
    /**
     * Card id is a String here, while CheckCardUpdateInput and VcardBean hold card ids as long
     * values, so moving an id between these types needs a conversion.
     */
    private String cardId;
    private String titlePinyin;
    private String title;
    /**
     * Card type is also a String here, whereas VcardBean keeps it as an int.
     */
    private String cardType;
    private String avatar;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getVcard() {
        return vcard;
    }

    public void setVcard(String vcard) {
        this.vcard = vcard;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
