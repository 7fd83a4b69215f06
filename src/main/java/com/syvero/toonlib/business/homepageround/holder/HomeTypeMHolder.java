/*
 * Lays out the group's apps in a two-column NoScrollGridView driven by TypeMAdapter. The column
 * count is fixed once in inflateContentView. bindContentView builds a new adapter on every bind,
 * gives it the item-click listener and attaches it before filling it.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeMAdapter;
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
public class HomeTypeMHolder extends BaseHeaderViewHolder {

    private NoScrollGridView gridview;
    private TypeMAdapter bAdapter;

    public HomeTypeMHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_m;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        // Because a fresh adapter is made on every bind, items of a previously bound group are not
        // carried over when the new list is null or empty.
        bAdapter = new TypeMAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // setList takes an ArrayList, so getAppInfoList must return one at runtime, or this
            // cast throws ClassCastException.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
    }

}
