/*
 * A serializable holder of an author's avatar, id, title and subtitle.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * It has setters only, so nothing in this class reads the fields back.
 */
public class Author implements Serializable {
    private String avatar;
    private String id;
    private String title;
    private String subTitle;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
