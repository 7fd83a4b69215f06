/*
 * Footer spacer row with type code 104 and an emptyHeight that stays 0 until set.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailFooterEmptyBean implements IContentDetailItemBean {


    private int emptyHeight;

    public int getEmptyHeight() {
        return emptyHeight;
    }

    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    @Override
    public int getType() {
        return 104;
    }
}
