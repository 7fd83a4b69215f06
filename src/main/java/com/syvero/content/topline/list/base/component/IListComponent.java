/*
 * Contract for a head row: ContentAdapterWrapper uses getResId as its view type and inflated
 * layout, then calls onBindViewHolder.
 */
package com.syvero.content.topline.list.base.component;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

/**
 * 列表子组件（{@link RecyclerView} 内部子项）值与显示绑定
 * 
 */
public interface IListComponent {

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @LayoutRes
    int getResId();
}
