/*
 * Binds a "see more" row that opens the group-post list for one result type. convert stores the
 * row's position as the view tag and makes this holder the click listener. onClick reads the tag
 * back, takes that entry from the shared list, and passes its code, name and key to
 * TGroupPostMoreActivity.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.ui.TGroupPostMoreActivity;

import java.util.List;

public class SearchMoreGroupPostHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<T> dataList;
    private Context mContext;

    public SearchMoreGroupPostHolder(Context mContext, View itemView, List<T> dataList) {
        super(itemView);
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void convert(int position) {
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        // The cast requires the entry at this position to be a SearchResultVo; any other element
        // type throws ClassCastException.
        SearchResultVo searchResultVo = (SearchResultVo)dataList.get(position);
        String searchTypeCode = searchResultVo.getSearchCode();
        String searchTypeName = searchResultVo.getSearchName();
        String searchKey = searchResultVo.getSearchKey();
        TGroupPostMoreActivity.startAty((Activity) mContext, searchTypeCode, searchTypeName, searchKey);
    }
}
