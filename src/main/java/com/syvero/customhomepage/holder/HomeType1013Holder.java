/*
 * Shows the group's app entries in a horizontally scrolling RecyclerView through Type1013Adapter,
 * which also gets the shared click listener. The layout manager is created once at inflation. Each
 * bind attaches a fresh adapter and passes it the list only when the list has entries.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1013Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/**
 * 横向滚动
 */

public class HomeType1013Holder extends BaseHeaderViewHolder {
    private Type1013Adapter recycleViewAdapter;
    private RecyclerView mRecyclerView;

    public HomeType1013Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1013;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // A LinearLayoutManager set to HORIZONTAL lays the items out in one row that scrolls
        // sideways.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
    }

    @Override
    protected void bindContentView() {
        // A new adapter on every bind keeps the previous group's entries from being reused.
        recycleViewAdapter = new Type1013Adapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null or empty list is never handed to the new adapter.
        if (applist != null && applist.size() > 0) {
            recycleViewAdapter.setList(applist);
        }
    }
}
