/*
 * Serializable item of an AppGroupsBean scroll content list: an id, a title and a url. The id is a
 * boxed Long, so an unset id is null rather than 0.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class ScrollContentBean implements Serializable {
    private Long id;
    private String title;
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
