/*
 * Shows each TGroupVo's title in the hot-group row layout and reports taps to the listener given
 * at construction. Every row uses this adapter as its click handler, and onClick finds the tapped
 * group from the position tag that the base class sets during binding.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.holder.CommonViewHolder;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.util.listener.OnRvItemClickListener;

import java.util.List;

/**
 * 热门群 adapter
 */

public class HotGroupAdapter extends CommonAdapter<TGroupVo> implements View.OnClickListener {
    private OnRvItemClickListener<TGroupVo> onRvItemClickListener;

    public HotGroupAdapter(Context mContext, List<TGroupVo> mDataList, OnRvItemClickListener<TGroupVo> onRvItemClickListener) {
        super(mContext, mDataList, R.layout.item_hot_group);
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public void convert(CommonViewHolder holder, TGroupVo tGroupVo) {
        TextView hotGroupTv = holder.getView(R.id.tv_hot_group);
        hotGroupTv.setText(tGroupVo.getTitle());
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onRvItemClickListener != null) {
            // The tag holds the bound position; the listener receives only the group, with nulls
            // and a fixed 0 for the other arguments.
            int position = (int) v.getTag();
            TGroupVo tGroupVo = getDataList().get(position);
            onRvItemClickListener.onItemClick(null, null, tGroupVo, 0);
        }
    }
}
