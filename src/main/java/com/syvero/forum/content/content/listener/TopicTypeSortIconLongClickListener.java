/*
 * Long-press callback on a row's sort icon, given that row's RecyclerView holder.
 */
package com.syvero.forum.content.content.listener;

import android.support.v7.widget.RecyclerView;

/**
 *
 * 主要功能:话题分类管理移动按钮的通知
 */

public interface TopicTypeSortIconLongClickListener {
    boolean onSortIconLongClick(RecyclerView.ViewHolder holder);
}
