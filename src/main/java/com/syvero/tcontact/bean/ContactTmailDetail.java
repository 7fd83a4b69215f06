/*
 * Holds a tmail contact's address, nickname, avatar and first letter as four nullable Strings, a
 * subset of what ContactTmailAddress carries. There are plain getters and setters and no logic.
 */
package com.syvero.tcontact.bean;

/**
 * A tmail contact of the main page.
 */
public class ContactTmailDetail {

    private String tmail;
    private String nickname;
    private String avatar;
    /**
     * A String, not a char, so it may be empty or longer than one letter; callers choose what to
     * read from it.
     */
    private String firstLetterTitle;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstLetterTitle() {
        return firstLetterTitle;
    }

    public void setFirstLetterTitle(String firstLetterTitle) {
        this.firstLetterTitle = firstLetterTitle;
    }
}
