/*
 * Binds a home-page section that lays its apps out in a two-column grid. The grid is found once in
 * inflateContentView. Each bindContentView attaches a new adapter wired to the inherited click
 * listener, then loads the inherited group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1002Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tuser.setting.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeType1002Holder extends BaseHeaderViewHolder {
    private NoScrollGridView mGridView;
    private Type1002Adapter mTypeBAdapter;

    public HomeType1002Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick, ptrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1002;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        mGridView.setNumColumns(2);
    }

    @Override
    protected void bindContentView() {
        mTypeBAdapter = new Type1002Adapter(mContext);
        mTypeBAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mTypeBAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the new adapter empty. The raw cast requires the list to
        // actually be an ArrayList.
        if (appInfoList != null && appInfoList.size() > 0) {
            mTypeBAdapter.setList((ArrayList) appInfoList);
        }
    }
}
