/*
 * Search-page adapter whose row type comes from the wrapped TSearchBaseVo when getT returns one,
 * and from the SearchResultVo itself when it is null, so TSearchHelp creates holders for the inner
 * item's type.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/**
 * 搜索页面适配器
 */
public class TSearchContentAdapter extends TSearchBaseAdapter<SearchResultVo> {

    public TSearchContentAdapter(Context mContext, TSearchHelp tSearchHelp, List<SearchResultVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    @Override
    public int getItemViewType(int position) {
        SearchResultVo searchResultVo = dataList.get(position);
        TSearchBaseVo tSearchBaseVo = searchResultVo.getT();
        return tSearchBaseVo == null ? searchResultVo.getItemType() : tSearchBaseVo.getItemType();
    }
}
