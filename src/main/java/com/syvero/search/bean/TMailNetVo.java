/*
 * Holds one tmail search result with its ID, address, avatar and nickname, plus a match flag. It
 * inherits the search key and type code that TSearchBaseVo maps to a list view type.
 */
package com.syvero.search.bean;

public class TMailNetVo extends TSearchBaseVo {
    private String id;
    private String tmail;
    private String avatar;
    private String nickname;
    private boolean isMatchTmail;

    /**
     * The accessors drop the is prefix of the field, so under bean naming the property is
     * matchTmail.
     */
    public boolean isMatchTmail() {
        return isMatchTmail;
    }

    public void setMatchTmail(boolean matchTmail) {
        isMatchTmail = matchTmail;
    }

    public String getId() {
        return id;
    }

    public String getTmail() {
        return tmail;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
