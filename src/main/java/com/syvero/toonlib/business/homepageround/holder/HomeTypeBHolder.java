/*
 * Binds an app group as a two-column grid, filled by a TypeBAdapter that forwards item clicks to
 * the shared click listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeBAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeBHolder extends BaseHeaderViewHolder {
    private NoScrollGridView mGridView;
    private TypeBAdapter mTypeBAdapter;

    public HomeTypeBHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick,ptrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_b;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        // The column count is set here, once per inflate, rather than on every bind.
        mGridView.setNumColumns(2);

    }

    @Override
    protected void bindContentView() {
        // A fresh adapter on each bind drops items from any earlier group; a null or empty list
        // leaves the grid empty.
        mTypeBAdapter = new TypeBAdapter(mContext);
        mTypeBAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mTypeBAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        if (appInfoList != null && appInfoList.size() > 0) {
            // The cast requires getAppInfoList to return an ArrayList; any other List type throws
            // ClassCastException here.
            mTypeBAdapter.setList((ArrayList<FirstPageInfo>) appInfoList);
        }
    }
}
