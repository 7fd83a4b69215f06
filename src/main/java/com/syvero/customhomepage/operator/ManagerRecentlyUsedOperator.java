/*
 * Drives a recently-used-apps section inside a host FrameLayout. It inflates the section layout
 * when the frame is empty, keeps the frame hidden until a non-empty list arrives, and shows the
 * apps in a four-column grid. Adapter actions are routed outward: the add action goes to the
 * AddDataInterface, and clicks and long clicks go to OnItemClickAPP. addApp and delApp keep the
 * grid's selection marks in step with changes made elsewhere by flipping isSelect on the entry
 * with the matching id.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ManagerRecentlyUsedAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.List;

public class ManagerRecentlyUsedOperator {

    private ManagerRecentlyUsedAdapter mManagerRecentlyUsedAdapter;
    private RecyclerView mRecentlyUsedRV;
    protected Context mContext;
    protected OnItemClickAPP mApponclick;
    protected FrameLayout mView;
    protected AddDataInterface callback;

    /**
     * Fields are assigned before initView because it reads mView, mContext and callback. initClick
     * must run after initView, which creates the adapter that initClick registers on.
     */
    public ManagerRecentlyUsedOperator(Context context, FrameLayout view,
            OnItemClickAPP apponclick, AddDataInterface callback) {
        mContext = context;
        mApponclick = apponclick;
        mView = view;
        this.callback = callback;
        initView(view);
        initClick();
    }

    protected int getHeaderResId() {
        return R.layout.hp_item_custom_manager_recentlyused;
    }

    /**
     * Inflation is skipped when the frame already has children, so a frame that arrives with its
     * layout inside is reused rather than filled twice. The frame starts hidden either way.
     */
    protected void initView(FrameLayout view) {
        if (view.getChildCount() == 0) {
            View.inflate(view.getContext(), getHeaderResId(), view);
        }
        mView.setVisibility(View.GONE);
        mRecentlyUsedRV = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecentlyUsedRV.setNestedScrollingEnabled(false);//禁止嵌套滑动
        int spanCount = 4;
        GridLayoutManager myRVLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecentlyUsedRV.setLayoutManager(myRVLayoutManager);
        mManagerRecentlyUsedAdapter = new ManagerRecentlyUsedAdapter(mContext);
        mManagerRecentlyUsedAdapter.setCallback(callback);
        mRecentlyUsedRV.setAdapter(mManagerRecentlyUsedAdapter);
    }

    protected void initClick() {
        mManagerRecentlyUsedAdapter
                .setRecentlyUsedAdapterCallback(new ManagerRecentlyUsedAdapter.
                        RecentlyUsedAdapterCallback() {
                    @Override
                    public void add(int position, FirstPageInfo info) {
                        // The second argument to addData is always passed as null from this
                        // section.
                        callback.addData(info, null);
                    }

                    @Override
                    public void itemClick(int position, FirstPageInfo info) {
                        mApponclick.onitemClick(info);
                    }

                    @Override
                    public void onLongClick(int position, FirstPageInfo info) {
                        mApponclick.onitemLongClick();
                    }
                });
    }

    /**
     * A null or empty list hides the whole section and leaves the adapter's previous data
     * untouched.
     */
    public void setRecentlyUsedData(List<FirstPageInfo> applist) {
        if (applist == null || applist.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mManagerRecentlyUsedAdapter.setData(applist);
    }

    /**
     * A full refresh follows because the edit flag can change every cell, so each visible cell
     * rebinds with the new flag.
     */
    public void setEdit(boolean edit) {
        mManagerRecentlyUsedAdapter.setEdit(edit);
        mManagerRecentlyUsedAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the first adapter entry whose id equals the id of data, clears its isSelect flag and
     * refreshes only that position, passing the entry as payload. If nothing matches, nothing
     * changes. Because entries are compared by id with equals, data may be a different object from
     * the one held in the list.
     */
    public void delApp(FirstPageInfo data) {
        if (data == null || mManagerRecentlyUsedAdapter == null) {
            return;
        }
        List<FirstPageInfo> listFpi = mManagerRecentlyUsedAdapter.getData();
        if (listFpi == null) {
            return;
        }
        for (int j = 0; j < listFpi.size(); j++) {
            FirstPageInfo info = listFpi.get(j);
            if (data.getId().equals(info.getId())) {
                info.setIsSelect(false);
                listFpi.set(j, info);
                mManagerRecentlyUsedAdapter.notifyItemChanged(j, info);
                break;
            }
        }
    }

    /**
     * Mirror of delApp that sets isSelect to true instead. For example, if the id of data matches
     * the entry at index 2, only index 2 is marked and redrawn, and the loop stops there.
     */
    public void addApp(FirstPageInfo data) {
        if (data == null || mManagerRecentlyUsedAdapter == null) {
            return;
        }
        List<FirstPageInfo> listFpi = mManagerRecentlyUsedAdapter.getData();
        if (listFpi == null) {
            return;
        }
        for (int j = 0; j < listFpi.size(); j++) {
            FirstPageInfo info = listFpi.get(j);
            if (data.getId().equals(info.getId())) {
                info.setIsSelect(true);
                listFpi.set(j, info);
                mManagerRecentlyUsedAdapter.notifyItemChanged(j, info);
                break;
            }
        }
    }
}
