/*
 * Detail list item for the related-news heading, whose type is always
 * ITopLineDetailItem.TYPE_NEWS_TITLE (9) and whose field id is passed to the base item.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.business.detail.bean.item.AContentDetailItem;
import com.syvero.content.topline.detail.ITopLineDetailItem;

public class TopLineNewsTitleBean extends AContentDetailItem {
    public TopLineNewsTitleBean(int bodyFieldId) {
        super(bodyFieldId);
    }

    @Override
    public int getType() {
        return ITopLineDetailItem.TYPE_NEWS_TITLE;
    }
}
