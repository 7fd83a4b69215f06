/*
 * Binds an app group into a vertical, two-column staggered RecyclerView, filled by a TypeCDAdapter
 * that forwards clicks to the shared listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeCDAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeCDHolder extends BaseHeaderViewHolder {
    private RecyclerView recycleview;
    private TypeCDAdapter cdAdapter;

    public HomeTypeCDHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_cd;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // Two vertical spans in a staggered layout, so items of different heights fill each column
        // independently.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(sgm);
        // Added at inflate time rather than in bind, because every addItemDecoration call stacks
        // one more decoration and would widen the spacing on each rebind.
        recycleview.addItemDecoration(new SpaceItemDecoration(5));
    }

    @Override
    protected void bindContentView() {
        // A new adapter on each bind; a null or empty list leaves it with no items.
        cdAdapter = new TypeCDAdapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // The cast expects the group's list to be an ArrayList.
            cdAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
    }
}
