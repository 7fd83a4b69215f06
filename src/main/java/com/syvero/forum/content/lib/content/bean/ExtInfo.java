/*
 * Serializable holder for one text entry; ContentDetailTitleBean keeps a list of these as its
 * extInfo.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

public class ExtInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
