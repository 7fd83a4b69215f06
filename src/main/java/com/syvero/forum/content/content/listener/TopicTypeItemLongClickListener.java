/*
 * Long-press callback that receives the pressed topic-type entry and returns a boolean.
 */
package com.syvero.forum.content.content.listener;

import com.syvero.forum.content.content.bean.TopicTypeListBean;

/**
 *
 * 主要功能:话题分类创建列表的长点击事件
 */

public interface TopicTypeItemLongClickListener {
    boolean onLongClick(TopicTypeListBean data);
}
