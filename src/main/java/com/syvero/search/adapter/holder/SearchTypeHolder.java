/*
 * Binds a search-type footer row and opens the detail search page when it is tapped. The
 * constructor finds the label view. convert writes the label, stores the position as the view tag
 * and registers the click. onClick looks that position up in the shared list rather than reusing
 * the bound item, then forwards that entry's code, name and key to TSearchDetailActivity.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.ui.TSearchDetailActivity;

import java.util.List;

/**
 * Description : 更多中底部类型 holder
 */
public class SearchTypeHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<T> dataList;
    private Context mContext;
    private TextView searchTypeTv;

    public SearchTypeHolder(Context mContext, View itemView, List<T> dataList) {
        super(itemView);
        this.mContext = mContext;
        this.dataList = dataList;
        searchTypeTv = (TextView) itemView.findViewById(R.id.tv_search_type);
    }

    public void convert(SearchResultVo item, int position) {
        // The label joins the footer prefix text with getSearchCode(), not getSearchName(), so the
        // code is what the user sees.
        searchTypeTv.setText(mContext.getString(R.string.s_footer_text_search) + item.getSearchCode());
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tagged position indexes dataList, so dataList must be the same list the adapter
        // binds from; otherwise a tap opens a different entry than the one shown.
        int position = (int)v.getTag();
        SearchResultVo searchResultVo = (SearchResultVo)dataList.get(position);
        String searchTypeCode = searchResultVo.getSearchCode();
        String searchTypeName = searchResultVo.getSearchName();
        String searchKey = searchResultVo.getSearchKey();
        TSearchDetailActivity.startActivity((Activity) mContext, searchTypeCode, searchTypeName, searchKey);
    }
}
