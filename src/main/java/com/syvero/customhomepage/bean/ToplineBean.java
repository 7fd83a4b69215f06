/*
 * Serializable headline item with a content id, title, file url and int tag type. The tag type is
 * primitive and reads 0 when never set, while the string fields read null. contentId is text, so
 * ids compare as strings, not numbers.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class ToplineBean implements Serializable {
    private String contentId;
    private String title;
    private String fileUrl;
    private int tagType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

}
