/*
 * Binds a home-page section that lists its apps one per row using a single-column grid, with
 * View.GONE passed to the inherited setBottomLine. Each bindContentView creates a new adapter
 * wired to the inherited click listener and loads the inherited group's apps when there are any.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1006Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tuser.setting.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeType1006Holder extends BaseHeaderViewHolder {

    private NoScrollGridView mGridView;
    private Type1006Adapter mBAdapter;

    public HomeType1006Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick, ptrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1006;
    }

    @Override
    protected void inflateContentView() {
        mGridView = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        mGridView.setNumColumns(1);
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {
        mBAdapter = new Type1006Adapter(mContext);
        mBAdapter.setOnItemClickApp(mApponclick);
        mGridView.setAdapter(mBAdapter);
        List<FirstPageInfo> appInfoList = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the adapter empty; the raw cast requires an ArrayList.
        if (appInfoList != null && appInfoList.size() > 0) {
            mBAdapter.setList((ArrayList) appInfoList);
        }

    }
}
