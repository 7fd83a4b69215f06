/*
 * Shows a list of app groups in a RecyclerView and picks one of two holder layouts per row from
 * the group's style. getItemViewType marks a group styled "B9999" as type 1, which
 * onCreateViewHolder builds as a MangerMyAppsHolder on the header layout; every other group
 * becomes a MangerAppsHolder on the item layout. Both holders receive the context, click listener
 * and add-data callback held at creation time. On each bind they also get the current background
 * and left-navigation flags and the total item count before the group itself is bound.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.holder.MangerAppsHolder;
import com.syvero.customhomepage.holder.MangerMyAppsHolder;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ManagerAppsRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Backing list; it starts empty, so getItemCount is 0 until setList is called.
     */
    protected List<AppGroupsBean> mList;

    protected Context mContext;

    /**
     * Passed to holders only when they are created, so setCallback has to run before the first
     * layout for holders to receive it.
     */
    protected AddDataInterface callback;

    protected OnItemClickAPP appitemclick;

    protected boolean isShowBG;

    protected boolean isShowLeftNavigation;

    /**
     * Stores the caller's list object as is and redraws every row; it expects a non-null list
     * because getItemCount reads its size directly.
     */
    public void setList(List<AppGroupsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public ManagerAppsRAdapter(Context context, OnItemClickAPP appitemclick) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.appitemclick = appitemclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个View
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new MangerAppsHolder(getHolderView(R.layout.hp_adapter_managerapps_item_view, parent), mContext, appitemclick, callback);
                break;
            case 1:
                viewHolder = new MangerMyAppsHolder(getHolderView(R.layout.hp_item_custom_manager_header, parent), mContext, appitemclick, callback);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The flags and item count are pushed before bindHolder so the holder can use them while
        // binding; changes made through showBG or setShowLeftNavigation reach a row only when it
        // is rebound.
        if (holder instanceof MangerAppsHolder){
            ((MangerAppsHolder) holder).setShowBG(isShowBG);
            ((MangerAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerAppsHolder) holder).setItemCount(getItemCount());
            ((MangerAppsHolder) holder).bindHolder(mList.get(position), position);
        } else if (holder instanceof MangerMyAppsHolder){
            ((MangerMyAppsHolder) holder).setShowBG(isShowBG);
            ((MangerMyAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerMyAppsHolder) holder).setItemCount(getItemCount());
            ((MangerMyAppsHolder) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //返回不同的类型
        int type = TextUtils.equals(mList.get(position).getStyle(), "B9999")?1 : 0;
        return type;
    }

    /**
     * Inflates without attaching, so RecyclerView adds the view to parent itself.
     */
    protected View getHolderView(int layoutId,ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public void setCallback(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setAppitemclick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    public void showBG(boolean showBG) {
        isShowBG = showBG;
    }

    public void setShowLeftNavigation(boolean showLeftNavigation) {
        isShowLeftNavigation = showLeftNavigation;
    }
}
