/*
 * Callback for a RecyclerView item click, passing the item data and its position.
 */
package com.syvero.search.util.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecycleviewItem点击事件回调
 * @param <T> 条目数据的类型
 */
public interface OnRvItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);
}
