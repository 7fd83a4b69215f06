/*
 * Binds an app group as a single horizontally scrolling RecyclerView row, backed by a TypeEAdapter
 * that forwards item clicks to the shared listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeEAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeTypeEHolder extends BaseHeaderViewHolder {
    private RecyclerView mRecyclerView;
    private TypeEAdapter mRecycleViewAdapter;

    public HomeTypeEHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick,mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_e;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // Spacing of 13 goes to SpaceItemDecoration. It is added once here because repeated
        // addItemDecoration calls accumulate.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the items scroll sideways as one row.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
    }

    @Override
    protected void bindContentView() {
        // Replaced on each bind so items from a previously bound group never linger; a null or
        // empty list leaves the row empty.
        mRecycleViewAdapter = new TypeEAdapter(mContext);
        mRecycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        if (appInfoList != null && appInfoList.size() > 0) {
            // Unlike the grid holders, this setList takes the List as it is, with no ArrayList
            // cast.
            mRecycleViewAdapter.setList(appInfoList);
        }
    }

}
