/*
 * Binds an app group as a one-column grid, one app per row, through a TypeFAdapter wired to the
 * shared click listener.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeFAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeFHolder extends BaseHeaderViewHolder {
    private NoScrollGridView mGridView;
    private TypeFAdapter mBAdapter;

    public HomeTypeFHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_f;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        mGridView.setNumColumns(1);
        // setBottomLine receives View.GONE at inflate time, so every bind of this holder keeps
        // that line hidden.
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {
        // Recreated on each bind; a null or empty list leaves the grid empty.
        mBAdapter = new TypeFAdapter(mContext);
        mBAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mBAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        if (appInfoList != null && appInfoList.size() > 0) {
            // The cast expects the group's list to be an ArrayList.
            mBAdapter.setList((ArrayList<FirstPageInfo>) appInfoList);
        }
    }
}
