/*
 * Binds a home-page section that scrolls its apps horizontally in a single row. inflateContentView
 * prepares the RecyclerView once, with spacing and a horizontal LinearLayoutManager. Each
 * bindContentView creates a new adapter with the inherited click listener and hands it the
 * inherited group's app list.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1005Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeType1005Holder extends BaseHeaderViewHolder {
    private RecyclerView mRecyclerView;
    private Type1005Adapter mRecycleViewAdapter;


    public HomeType1005Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick, ptrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1005;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // Called once per inflate; a second addItemDecoration call would add spacing again rather
        // than replace it.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
    }

    @Override
    protected void bindContentView() {
        mRecycleViewAdapter = new Type1005Adapter(mContext);
        mRecycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        // The list is passed without an ArrayList cast, unlike the grid holders. A null or empty
        // list leaves the adapter empty.
        if (appInfoList != null && appInfoList.size() > 0) {
            mRecycleViewAdapter.setList(appInfoList);
        }

    }
}
