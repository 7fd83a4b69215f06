/*
 * Binds a home-page section that shows its apps in a two-column vertical staggered grid, so cells
 * of different heights can sit side by side. The RecyclerView, its layout manager and its spacing
 * are set up once in inflateContentView. bindContentView then attaches a fresh adapter each time
 * and fills it from the inherited group's app list.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type10034Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpaceItemDecoration;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeType10034Holder extends BaseHeaderViewHolder {

    private Type10034Adapter cdAdapter;
    private RecyclerView recycleview;

    public HomeType10034Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick, ptrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_10034;
    }

    @Override
    protected void inflateContentView() {
        recycleview = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(sgm);
        // Each addItemDecoration call adds another decoration, so placing this in
        // inflateContentView applies the spacing once per inflate instead of stacking it on every
        // bind.
        recycleview.addItemDecoration(new SpaceItemDecoration(5));

    }

    @Override
    protected void bindContentView() {
        cdAdapter = new Type10034Adapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null or empty list leaves the new adapter empty; the raw cast requires an ArrayList.
        if (applist != null && applist.size() > 0) {
            cdAdapter.setList((ArrayList) applist);
        }
    }

}
