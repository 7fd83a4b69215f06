/*
 * Shows the group's apps in a horizontally scrolling RecyclerView fed by TypeNAdapter.
 * inflateContentView sets a horizontal LinearLayoutManager once per holder. bindContentView
 * creates a new adapter on each bind, attaches the shared item-click listener, sets the adapter on
 * the list and passes the apps only when there are any.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeNAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/*
 *
 * 首页样式（展示n个app，水平滑动）
 */
public class HomeTypeNHolder extends BaseHeaderViewHolder {

    private RecyclerView mRecyclerView;
    private TypeNAdapter recycleViewAdapter;

    public HomeTypeNHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_n;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.mRecyclerView);
        // The manager is set here rather than in bind because the RecyclerView keeps it across
        // rebinds; only the adapter changes.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
    }

    @Override
    protected void bindContentView() {
        recycleViewAdapter = new TypeNAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        // Replacing the adapter on every bind drops the previous group's items. A null or empty
        // list therefore leaves the row with the new adapter's contents instead of stale ones.
        mRecyclerView.setAdapter(recycleViewAdapter);

        List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            recycleViewAdapter.setList(applist);
        }
    }
}
