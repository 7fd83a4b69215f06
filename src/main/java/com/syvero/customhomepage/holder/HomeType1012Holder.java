/*
 * Lays out the group's app entries in a two-column NoScrollGridView through Type1012Adapter, which
 * also receives the shared click listener. The column count is set once at inflation. Each bind
 * creates a fresh adapter and gives it the list only when the list has entries.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1012Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tuser.setting.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 四宫格
 */
public class HomeType1012Holder extends BaseHeaderViewHolder {


    private NoScrollGridView gridview;
    private Type1012Adapter bAdapter;

    public HomeType1012Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1012;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        // A new adapter on each bind means entries from a previously bound group are not carried
        // into it.
        bAdapter = new Type1012Adapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // setList takes an ArrayList, so the group's list must be one at runtime for this
            // cast.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
    }


}
