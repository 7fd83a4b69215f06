/*
 * Callback that hands the tapped topic-type list entry to its handler.
 */
package com.syvero.forum.content.content.listener;

import com.syvero.forum.content.content.bean.TopicTypeListBean;

/**
 *
 * 主要功能:话题分类创建列表的点击事件
 */

public interface TopicTypeItemClickListener {
    void onClick(TopicTypeListBean data);
}
