/*
 * Search adapter that chooses each row's type from the wrapped TSearchBaseVo if present, else from
 * the SearchResultVo, and leaves holder creation and binding for that type to TSearchHelp.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/**
 * 搜索适配器
 */
public class TSearchSearchAdapter extends TSearchBaseAdapter<SearchResultVo> {

    public TSearchSearchAdapter(Context mContext, TSearchHelp tSearchHelp, List<SearchResultVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    @Override
    public int getItemViewType(int position) {
        SearchResultVo searchResultVo = dataList.get(position);
        TSearchBaseVo tSearchBaseVo = searchResultVo.getT();
        return tSearchBaseVo == null ? searchResultVo.getItemType() : tSearchBaseVo.getItemType();
    }
}
