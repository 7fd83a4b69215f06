/*
 * Lays out the group's apps in a two-column NoScrollGridView using TypePAdapter.
 * inflateContentView fixes the column count once. bindContentView attaches a freshly built adapter
 * carrying the item-click listener and passes it the list when it is non-empty.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypePAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页样式（两列网格）
 */
public class HomeTypePHolder extends BaseHeaderViewHolder {

    private NoScrollGridView gridview;
    private TypePAdapter bAdapter;

    public HomeTypePHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_p;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        // Building the adapter anew on each bind means nothing from an earlier group survives when
        // the current list is null or empty.
        bAdapter = new TypePAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // Since setList expects an ArrayList, the list from getAppInfoList must be one at
            // runtime, or the cast throws ClassCastException.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
    }
}
