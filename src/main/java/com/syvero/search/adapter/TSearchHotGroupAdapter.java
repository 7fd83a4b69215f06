/*
 * Hot-group list adapter in which each TGroupVo supplies its own row type, which TSearchHelp then
 * uses to create and bind the matching holder.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.bean.TGroupVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/**
 * 热门群
 */
public class TSearchHotGroupAdapter extends TSearchBaseAdapter<TGroupVo> {

    public TSearchHotGroupAdapter(Context mContext, TSearchHelp tSearchHelp, List<TGroupVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }
}
