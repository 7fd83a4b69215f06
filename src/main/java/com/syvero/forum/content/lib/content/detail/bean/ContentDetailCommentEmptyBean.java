/*
 * Placeholder row with type code -2.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailCommentEmptyBean implements IContentDetailItemBean{

    @Override
    public int getType() {
        return -2;
    }
}
