/*
 * Placeholder row with type code -3.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailLikeEmptyBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return -3;
    }
}
