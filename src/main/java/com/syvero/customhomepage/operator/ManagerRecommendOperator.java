/*
 * Shows one recommended app group as a titled, horizontally scrolling row inside a host
 * FrameLayout. The frame stays hidden until setRecommendData receives a first group with at least
 * one app. isHasData records that outcome, so setEdit can hide the row during edit mode and bring
 * it back afterwards only if there was something to show. Item clicks go straight from the adapter
 * to the OnItemClickAPP passed in.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ManagerAppsRecoomendAdapter;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.BetterRecyclerView;

import java.util.List;

public class ManagerRecommendOperator {

    protected TextView mTitleTV;
    protected ManagerAppsRecoomendAdapter recycleViewAdapter;
    protected BetterRecyclerView mRecyclerView;
    //是否有数据
    protected boolean isHasData = false;
    protected Context mContext;
    protected OnItemClickAPP mApponclick;
    protected FrameLayout mView;

    public ManagerRecommendOperator(Context context, FrameLayout view, OnItemClickAPP apponclick) {
        mContext = context;
        mApponclick = apponclick;
        mView = view;
        initView(view);
    }

    protected int getHeaderResId() {
        return R.layout.hp_item_custom_manager_recommend;
    }

    /**
     * Same reuse rule as the other sections: inflate only into an empty frame. The frame stays
     * hidden until data arrives.
     */
    public void initView(FrameLayout view) {
        if (view.getChildCount() == 0) {
            View.inflate(view.getContext(), getHeaderResId(), view);
        }

        mView.setVisibility(View.GONE);

        mTitleTV = (TextView) view.findViewById(R.id.serviceType);

        mRecyclerView = (BetterRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        recycleViewAdapter = new ManagerAppsRecoomendAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
    }

    /**
     * Only the first group is used, and any later groups are ignored. isHasData is cleared first,
     * so each early return leaves it false. For example, a first group with an empty app list
     * hides the row, and a later setEdit(false) keeps it hidden.
     */
    public void setRecommendData(List<AppGroupsBean> specialGroups) {
        isHasData = false;

        if (specialGroups == null || specialGroups.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }

        AppGroupsBean appGroupsBean = specialGroups.get(0);

        if (appGroupsBean == null) {
            mView.setVisibility(View.GONE);
            return;
        }

        List<FirstPageInfo> applist = appGroupsBean.getAppInfoList();
        if (applist == null || applist.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }

        mView.setVisibility(View.VISIBLE);

        mTitleTV.setText(appGroupsBean.getTitle());
        recycleViewAdapter.setList(applist);

        isHasData = true;
    }

    /**
     * Leaving edit mode with isHasData false changes nothing, so the row keeps whatever visibility
     * setRecommendData last gave it.
     */
    public void setEdit(boolean edit) {
        if (edit) {
            mView.setVisibility(View.GONE);
        } else if (isHasData) {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
