/*
 * Serializable holder of the signed-in user's fields: plain strings with getters and setters, no
 * checks and no defaults.
 */
package com.syvero.content.business.login.bean;

/**
 * The signed-in user as the content layer knows it: identity, its token, name (title), avatar and target.
 */
public class UserBean implements java.io.Serializable {

    private String identityId;
    /**
     * The token is stored in plain text next to identityId and is serialized along with the rest
     * of the object.
     */
    private String identityToken;
    private String title;
    private String avatar;
    /**
     * Every field, including target, stays null until its setter runs.
     */
    private String target;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityToken() {
        return identityToken;
    }

    public void setIdentityToken(String identityToken) {
        this.identityToken = identityToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
