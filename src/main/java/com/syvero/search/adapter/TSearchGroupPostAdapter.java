package com.syvero.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

public class TSearchGroupPostAdapter extends TSearchBaseAdapter<TGroupPostVo> {

    public TSearchGroupPostAdapter(Context mContext, TSearchHelp tSearchHelp, List<TGroupPostVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    //群文章条目统一使用固定的条目类型创建视图
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Whatever type is reported, every row is built with the group post view type; binding still receives
        // the real position.
        return super.onCreateViewHolder(parent, SearchConfigs.ITEM_TYPE_GROUP_POST);
    }
}
