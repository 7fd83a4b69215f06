/*
 * Write-only holder for a single content ID string.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPRemoveGroupContentInput implements Serializable {
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
