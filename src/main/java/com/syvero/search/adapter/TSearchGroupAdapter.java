/*
 * Group-search adapter that reports the inner TSearchBaseVo's item type for a row when one is
 * wrapped, and falls back to the SearchResultVo's own type when getT is null.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/**
 * 群搜索适配器
 */
public class TSearchGroupAdapter extends TSearchBaseAdapter<SearchResultVo> {

    public TSearchGroupAdapter(Context mContext, TSearchHelp tSearchHelp, List<SearchResultVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    @Override
    public int getItemViewType(int position) {
        SearchResultVo searchResultVo = dataList.get(position);
        TSearchBaseVo tSearchBaseVo = searchResultVo.getT();
        return tSearchBaseVo == null ? searchResultVo.getItemType() : tSearchBaseVo.getItemType();
    }
}
