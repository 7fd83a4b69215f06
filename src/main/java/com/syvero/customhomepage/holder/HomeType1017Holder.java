/*
 * Shows a group's FirstPageInfo apps as a horizontal strip under the base class header.
 * inflateContentView gives the RecyclerView a horizontal LinearLayoutManager. Each bindContentView
 * creates a new Type1017Adapter, passes it the shared click listener and feeds it the group's app
 * list. Unlike the 1016 holder, this holder never changes the section's visibility.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1017Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeType1017Holder extends BaseHeaderViewHolder {

    private Type1017Adapter recycleViewAdapter;
    private RecyclerView mRecyclerView;

    public HomeType1017Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1017;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = ViewHolder.get(itemView, R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
    }

    @Override
    protected void bindContentView() {
        // A new adapter on every bind replaces the previous one, so a recycled holder drops the
        // earlier group's items.
        recycleViewAdapter = new Type1017Adapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);

        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // For a null or empty list, setList is skipped and the new adapter is left without data.
        if (applist != null && applist.size() > 0) {
            recycleViewAdapter.setList(applist);
        }
    }
}
