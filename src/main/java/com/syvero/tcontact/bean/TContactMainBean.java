/*
 * Plain holder of type, useId, name, avatar and tmail as nullable Strings with getters and
 * setters. Nothing here ties the type value to which of the other fields are filled.
 */
package com.syvero.tcontact.bean;

/**
 * A row of the contact main list: its type and the org or tmail it stands for.
 */
public class TContactMainBean {

    private String type;
    private String useId;
    private String name;
    private String avatar;
    private String tmail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}
