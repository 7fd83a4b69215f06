/*
 * Adds two detail item type codes, 9 for a news title row and 10 for a news row.
 */
package com.syvero.content.topline.detail;

import com.syvero.content.business.detail.IContentDetailItem;

/**
 * 详情类型
 */
public interface ITopLineDetailItem extends IContentDetailItem {
    int TYPE_NEWS_TITLE = 9;
    int TYPE_NEWS= 10;
}
