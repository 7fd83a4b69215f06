/*
 * Binds the footer row that opens the detail search page for one result type. convert stores the
 * position as the view tag and registers this holder as the listener. onClick reads the tag, takes
 * that entry from the shared list, and passes its code, name and key to TSearchDetailActivity.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.ui.TSearchDetailActivity;

import java.util.List;

/**
 * Description :底部查看更多的 holder
 */
public class SearchMoreHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<T> dataList;
    private Context mContext;

    public SearchMoreHolder(Context mContext, View itemView, List<T> dataList) {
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
        SearchResultVo searchResultVo = (SearchResultVo)dataList.get(position);
        String searchTypeCode = searchResultVo.getSearchCode();
        String searchTypeName = searchResultVo.getSearchName();
        String searchKey = searchResultVo.getSearchKey();
        // mContext is cast to Activity here, so a holder built with a non-Activity context throws
        // ClassCastException on click.
        TSearchDetailActivity.startActivity((Activity) mContext, searchTypeCode, searchTypeName, searchKey);
    }
}
