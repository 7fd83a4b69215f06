/*
 * Serializable holder for an author that can be passed between screens and copied with clone.
 */
package com.syvero.content.business.bean;

/**
 * Who wrote a content or comment: identity, avatar, title (name) and the target it links to.
 */
public class AuthorBean implements java.io.Serializable, Cloneable {

    public AuthorBean() {
    }

    /**
     * The arguments come in the order identityId, title, target, avatar, which is not the order
     * the fields are declared in, so be careful at call sites.
     */
    public AuthorBean(String identityId, String title, String target, String avatar) {
        this.identityId = identityId;
        this.title = title;
        this.target = target;
        this.avatar = avatar;
    }

    private String identityId;
    private String avatar;
    private String title;
    private String target;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * A shallow copy is enough because every field is an immutable String; the AssertionError
     * cannot happen because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
