/*
 * Lists SearchTypeVo names in the recommend-search row layout, all in one highlight color, and
 * forwards taps to the given listener. The color is resolved once in the constructor through
 * TSearchSkinUtil and applied again on every bind. onClick recovers the item from the position tag
 * set in the base class's onBindViewHolder.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.holder.CommonViewHolder;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.util.TSearchSkinUtil;
import com.syvero.search.util.listener.OnRvItemClickListener;

import java.util.List;

/**
 * 推荐搜索
 */
public class RecommendSearchAdapter extends CommonAdapter<SearchTypeVo> implements View.OnClickListener {
    private OnRvItemClickListener<SearchTypeVo> onRvItemClickListener;
    private int highLightColor;

    public RecommendSearchAdapter(Context mContext, List<SearchTypeVo> mDataList, OnRvItemClickListener<SearchTypeVo> onRvItemClickListener) {
        super(mContext, mDataList, R.layout.item_recommend_search);
        this.onRvItemClickListener = onRvItemClickListener;
        highLightColor = TSearchSkinUtil.getColor(mContext,R.color.search_red);
    }

    @Override
    public void convert(CommonViewHolder holder, SearchTypeVo searchTypeVo) {
        TextView searchTypeTv = holder.getView(R.id.tv_recommend_search);
        searchTypeTv.setTextColor(highLightColor);
        searchTypeTv.setText(searchTypeVo.getName());
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onRvItemClickListener != null) {
            // The listener gets only the item; the views are null and the last argument is always
            // 0.
            int position = (int) v.getTag();
            SearchTypeVo searchTypeVo = getDataList().get(position);
            onRvItemClickListener.onItemClick(null, null, searchTypeVo, 0);
        }
    }
}
