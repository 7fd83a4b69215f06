/*
 * Lays out the group's apps in a three-column NoScrollGridView backed by TypeOAdapter. The column
 * count is set once when the views are looked up. Each bind then creates, wires and attaches a new
 * adapter and fills it only when the list has entries.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeOAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页样式（三列网格）
 *
 */

public class HomeTypeOHolder extends BaseHeaderViewHolder {
    private NoScrollGridView gridview;
    private TypeOAdapter bAdapter;

    public HomeTypeOHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_o;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(3);
    }

    @Override
    protected void bindContentView() {
        // A new adapter per bind keeps a recycled holder from showing another group's items when
        // this group's list is null or empty.
        bAdapter = new TypeOAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if(applist!=null&&applist.size()>0){
            // The ArrayList cast requires getAppInfoList to hand back an ArrayList at runtime; any
            // other List type throws ClassCastException here.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
    }
}
