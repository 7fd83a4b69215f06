/*
 * Adapter for one category list of any TSearchBaseVo subtype, in which each item reports its own
 * row type. Binding is overridden but, like the base class, hands the holder, list and position
 * straight to TSearchHelp.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/**
 * 具体分类列表适配器
 * @param <T>
 */
public class TSearchSearchDetailAdapter<T extends TSearchBaseVo> extends TSearchBaseAdapter<T> {
    public TSearchSearchDetailAdapter(Context mContext, TSearchHelp tSearchHelp, List<T> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        tSearchHelp.onBindViewHolder(holder, dataList, position);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

}
