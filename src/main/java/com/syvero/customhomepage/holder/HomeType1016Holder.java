/*
 * Renders a home page section whose content is a horizontally scrolling list of UserEcardBean
 * items below the base class header. inflateContentView attaches a horizontal LinearLayoutManager
 * to the RecyclerView and hides the section. bindContentView reads the group's extend data and
 * creates a fresh Type1016Adapter wired to the shared click listener. It shows the list and header
 * together only when the data holds at least one entry.
 */
package com.syvero.customhomepage.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1016Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeType1016Holder extends BaseHeaderViewHolder {

    private Type1016Adapter recycleViewAdapter;
    private RecyclerView mRecyclerView;

    public HomeType1016Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1016;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = ViewHolder.get(itemView, R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        // The section starts hidden; bindContentView makes it visible only when it finds entries.
        setTViewVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        // Extend data is untyped; when it is null nothing here runs, so the list and header keep
        // whatever visibility they already had.
        Object obj = mAppGroupsBean.getExtendData();
        if (obj != null) {
            recycleViewAdapter = new Type1016Adapter(mContext);
            recycleViewAdapter.setOnItemClickApp(mApponclick);
            mRecyclerView.setAdapter(recycleViewAdapter);

            // The extend data must really be a List of UserEcardBean: a value that is not a List
            // throws ClassCastException here.
            List<UserEcardBean> list = (List<UserEcardBean>) obj;
            if (list != null && list.size() > 0) {
                setTViewVisibility(View.VISIBLE);
                recycleViewAdapter.setList(list);
            } else {
                setTViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides or shows the list and the base class header as one, so a title never appears over an
     * empty strip.
     */
    private void setTViewVisibility(int visibility) {
        mRecyclerView.setVisibility(visibility);
        setHeaderVisibility(visibility);
    }
}
