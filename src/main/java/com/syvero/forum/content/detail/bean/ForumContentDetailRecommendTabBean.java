package com.syvero.forum.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * Recommend word to tell you some txt data;
 */

public class ForumContentDetailRecommendTabBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        // View type 999 marks the recommend header row and must not match another detail item
        // type.
        return 999;
    }
}
